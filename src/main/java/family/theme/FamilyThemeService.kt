/*
 * Supplies preview and thumbnail drawables for each WeatherTheme and opens the theme settings
 * screen through RouteManager. Reading, setting and removing a family's theme are passed straight
 * to the FamilyThemeManager singleton, keyed by the fid string. The drawable methods depend only
 * on the theme value and never touch stored state.
 */
package family.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.galrenex.business.family.theme.R
import app.ui.drawable.RoundedGradientFactory
import app.route.RouteManager
import family.theme.manager.FamilyThemeManager
import themeservice.FamilyThemeProvider
import family.weather.theme.WeatherTheme

class FamilyThemeService : FamilyThemeProvider() {
    /**
     * Any value other than SIMPLE_1 and SIMPLE_2 goes to else and returns null, so WEATHER_THEME
     * has no preview. SIMPLE_1 builds its gradient with 0f as the extra argument.
     */
    override fun getPreviewDrawable(context: Context, themeType: WeatherTheme): Drawable? {
        return when (themeType) {
            WeatherTheme.SIMPLE_1 -> {
                RoundedGradientFactory.createGradientBackground(context, 0f)
            }

            WeatherTheme.SIMPLE_2 -> {
                ContextCompat.getDrawable(context, R.mipmap.quec_family_theme_simple2_bg)
            }

            else -> {
                null
            }
        }
    }

    /**
     * This when has no else and lists SIMPLE_1, SIMPLE_2 and WEATHER_THEME, so a new WeatherTheme
     * constant stops it compiling until a branch is added. SIMPLE_1 calls the factory without the
     * 0f argument that the preview passes.
     */
    override fun getThumbnailDrawable(context: Context, themeType: WeatherTheme): Drawable? {
        return when (themeType) {
            WeatherTheme.SIMPLE_1 -> {
                RoundedGradientFactory.createGradientBackground(context)
            }

            WeatherTheme.SIMPLE_2 -> {
                ContextCompat.getDrawable(context, R.mipmap.quec_family_theme_thumbnail_simple2)
            }

            WeatherTheme.WEATHER_THEME -> {
                ContextCompat.getDrawable(context, R.drawable.quec_family_theme_thumbnail_weather)
            }
        }
    }

    /**
     * Both fid and weatherEnabled go to loadTheme, and the manager decides how weatherEnabled
     * affects the result.
     */
    override fun getThemeType(fid: String, weatherEnabled: Boolean): WeatherTheme {
        return FamilyThemeManager.getInstance().loadTheme(fid, weatherEnabled)
    }

    override fun removeInvalidThemes(validFids: List<String>) {
        FamilyThemeManager.getInstance().removeInvalidThemes(validFids)
    }

    override fun removeTheme(fid: String) {
        FamilyThemeManager.getInstance().removeTheme(fid)
    }

    /**
     * Clears the manager's whole store, not a single family.
     */
    override fun resetThemes() {
        FamilyThemeManager.getInstance().clearStore()
    }

    override fun setTheme(fid: String, themeType: WeatherTheme) {
        FamilyThemeManager.getInstance().applyTheme(fid, themeType)
    }

    override fun openThemeSettings(context: Context, fid: String, weatherEnabled: Boolean) {
        val bundle = Bundle()
        // These two keys must match what the route_theme_settings destination reads, or it gets no
        // fid or flag.
        bundle.putString("quec_family_theme_fid", fid)
        bundle.putBoolean("quec_family_theme_weather_enabled", weatherEnabled)
        RouteManager.getInstance().navigate(context, "route_theme_settings", bundle)
    }
}
