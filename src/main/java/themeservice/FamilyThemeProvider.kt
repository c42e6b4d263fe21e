/*
 * Base class of the family home theme service. init does nothing, so a subclass only supplies the
 * abstract members: picking a family's WeatherTheme, giving a theme's preview and thumbnail
 * drawables, storing or dropping per-family themes, and opening the theme settings.
 */
package themeservice

import android.content.Context
import android.graphics.drawable.Drawable
import family.weather.theme.WeatherTheme
import provider.BaseCallback

/**
 * Contract of the family home theme service (registered as service_quec_family_theme);
 * MemberEventNotifier hands every call to the registered implementation.
 */
abstract class FamilyThemeProvider : BaseCallback {

    /**
     * Left empty, so implementations need no setup with a context.
     */
    override fun init(context: Context) {
    }

    abstract fun getPreviewDrawable(context: Context, themeType: WeatherTheme): Drawable?

    abstract fun getThumbnailDrawable(context: Context, themeType: WeatherTheme): Drawable?

    abstract fun getThemeType(fid: String, weatherEnabled: Boolean): WeatherTheme

    abstract fun removeInvalidThemes(validFids: List<String>)

    abstract fun removeTheme(fid: String)

    abstract fun resetThemes()

    abstract fun setTheme(fid: String, themeType: WeatherTheme)

    abstract fun openThemeSettings(context: Context, fid: String, weatherEnabled: Boolean)
}
