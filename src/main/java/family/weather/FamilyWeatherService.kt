/*
 * A singleton facade that forwards every AbstractFamilyWeatherService call to an implementation
 * found through ServiceManager under the key "service_quec_family_weather". Nothing is cached:
 * each call does a fresh lookup and then delegates with the same arguments. Methods that take a
 * Context (bind and the two view factories) look the service up with the caller's Context. The
 * rest use the application object from QuecBaseApp. Callers reach the facade only through
 * getInstance, because the constructor is private.
 */
package family.weather

import android.content.Context
import app.family.url.UnitSystem
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.business.family.weather.api.view.QuecWeatherAnimView
import com.galrenex.business.family.weather.api.view.QuecWeatherCardView
import kotlin.Unit
import service.locator.ServiceManager

class FamilyWeatherService private constructor() : AbstractFamilyWeatherService() {

    /**
     * T is reified, so the cast is checked at runtime; if the registered object is not a T, the
     * call throws ClassCastException.
     */
    private inline fun <reified T : AbstractFamilyWeatherService> getService2(context: Context): T =
        ServiceManager.getInstance().getService(context, "service_quec_family_weather") as T

    /**
     * Used by every method that has no Context of its own, so lookups for those calls go through
     * the application instance.
     */
    private inline fun <reified T : AbstractFamilyWeatherService> getDefaultService(): T =
        getService2(QuecBaseApp.getInstance())

    override fun runWithContext(action: (Context) -> Unit) =
        getDefaultService<AbstractFamilyWeatherService>().runWithContext(action)

    override fun enableWeatherCard(fid: String, enabled: Boolean, defaultTheme: String?, callback: QuecCallback<Unit>) =
        getDefaultService<AbstractFamilyWeatherService>().enableWeatherCard(fid, enabled, defaultTheme, callback)

    override fun setTemperatureUnit(fid: String, enabled: Boolean, unit: UnitSystem) =
        getDefaultService<AbstractFamilyWeatherService>().setTemperatureUnit(fid, enabled, unit)

    override fun fetchWeatherNow(fid: String, lat: String, lon: String, refresh: Boolean, callback: QuecCallback<QuecWeatherNowModel>) =
        getDefaultService<AbstractFamilyWeatherService>().fetchWeatherNow(fid, lat, lon, refresh, callback)

    override fun isWeatherEnabled(fid: String): Boolean =
        getDefaultService<AbstractFamilyWeatherService>().isWeatherEnabled(fid)

    override fun clearFamilyWeather(fid: String) =
        getDefaultService<AbstractFamilyWeatherService>().clearFamilyWeather(fid)

    override fun getTemperatureUnit(fid: String): UnitSystem =
        getDefaultService<AbstractFamilyWeatherService>().getTemperatureUnit(fid)

    override fun retainValidFamilies(validFids: List<String>) =
        getDefaultService<AbstractFamilyWeatherService>().retainValidFamilies(validFids)

    /**
     * Unlike the context-free methods, this one and the view factories below resolve the service
     * with the given Context.
     */
    override fun bindFamilyWeather(context: Context, fid: String, memberRole: Int) =
        getService2<AbstractFamilyWeatherService>(context).bindFamilyWeather(context, fid, memberRole)

    override fun createAnimView(context: Context, fid: String): QuecWeatherAnimView =
        getService2<AbstractFamilyWeatherService>(context).createAnimView(context, fid)

    override fun createCardView(context: Context, fid: String, memberRole: Int, familyCoordinates: String?): QuecWeatherCardView =
        getService2<AbstractFamilyWeatherService>(context).createCardView(context, fid, memberRole, familyCoordinates)

    override fun runWithContextLater(action: (Context) -> Unit) =
        getDefaultService<AbstractFamilyWeatherService>().runWithContextLater(action)

    override fun refreshAll() =
        getDefaultService<AbstractFamilyWeatherService>().refreshAll()

    companion object {
        // Volatile makes a fully built instance written under the lock visible to threads that
        // read it on the fast path without locking.
        @Volatile
        private var instance: FamilyWeatherService? = null

        @JvmStatic
        fun getInstance(): FamilyWeatherService =
            instance ?: synchronized(this) {
                instance ?: FamilyWeatherService().also { instance = it }
            }
    }
}
