package notifier

import android.content.Context
import android.graphics.drawable.Drawable
import com.galrenex.basic.common.base.QuecBaseApp
import family.weather.theme.WeatherTheme
import service.locator.ServiceManager
import themeservice.FamilyThemeProvider

/**
 * Facade over the theme service registered as service_quec_family_theme: the home page's theme per family,
 * kept when the family list changes and dropped when a family is left or deleted.
 */
class MemberEventNotifier private constructor() {

    private fun provider(context: Context = QuecBaseApp.getInstance()): FamilyThemeProvider =
        ServiceManager.getInstance().getService(context, "service_quec_family_theme") as FamilyThemeProvider

    fun getDefaultTheme(fid: String, weatherEnabled: Boolean): WeatherTheme = provider().getThemeType(fid, weatherEnabled)

    fun getWeatherTheme(fid: String, weatherEnabled: Boolean): WeatherTheme = provider().getThemeType(fid, weatherEnabled)

    fun saveTheme(fid: String, themeType: WeatherTheme) = provider().setTheme(fid, themeType)

    fun clearTheme(fid: String) = provider().removeTheme(fid)

    fun clearMembers(fid: String) = provider().removeTheme(fid)

    fun setFamilyIds(fids: List<String>) = provider().removeInvalidThemes(fids)

    fun refreshAll() = provider().resetThemes()

    /** The background of a simple theme (the weather theme draws its own). */
    fun getBackgroundDrawable(context: Context, themeType: WeatherTheme): Drawable =
        provider(context).getPreviewDrawable(context, themeType)!!

    fun getThumbnailDrawable(context: Context, themeType: WeatherTheme): Drawable? =
        provider(context).getThumbnailDrawable(context, themeType)

    fun openThemeSettings(context: Context, fid: String, weatherEnabled: Boolean) =
        provider(context).openThemeSettings(context, fid, weatherEnabled)

    companion object {
        @Volatile
        private var instance: MemberEventNotifier? = null

        @JvmStatic
        fun getInstance(): MemberEventNotifier =
            instance ?: synchronized(this) {
                instance ?: MemberEventNotifier().also { instance = it }
            }
    }
}
