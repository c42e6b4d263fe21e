/*
 * Implements the family weather service for a family id (fid) by delegating settings, temperature
 * unit, fetch and cleanup calls to the WeatherRepository singleton, opening the detail screen
 * through the router, and building the anim and card views. Two context actions registered through
 * runWithContext and runWithContextLater are stored in fields and handed to each card view created
 * afterwards. A card created before registration receives null for the missing action.
 */
package family.weather.impl

import android.content.Context
import android.os.Bundle
import app.family.url.UnitSystem
import app.route.RouteManager
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.business.family.weather.api.view.QuecWeatherAnimView
import com.galrenex.business.family.weather.api.view.QuecWeatherCardView
import com.galrenex.business.family.weather.ui.anim.QuecWeatherAnimViewImpl
import com.galrenex.business.family.weather.ui.card.QuecWeatherCardViewImpl
import family.weather.AbstractFamilyWeatherService
import weatherrepo.WeatherRepository
import kotlin.Unit

/**
 * 天气组件实现
 */
class WeatherModuleImpl : AbstractFamilyWeatherService() {

    /**
     * Each field holds only the latest registered action, because a later registration replaces
     * the earlier one. Card views already built keep the value they were given at construction.
     */
    private var animAction: ((Context) -> Unit)? = null
    private var cardAction: ((Context) -> Unit)? = null

    override fun runWithContext(action: (Context) -> Unit) {
        animAction = action
    }

    override fun runWithContextLater(action: (Context) -> Unit) {
        cardAction = action
    }

    override fun enableWeatherCard(fid: String, enabled: Boolean, defaultTheme: String?, callback: QuecCallback<Unit>) {
        WeatherRepository.getInstance().setWeatherEnabled(fid, enabled, defaultTheme, callback)
    }

    override fun isWeatherEnabled(fid: String): Boolean =
        WeatherRepository.getInstance().isWeatherEnabled(fid)

    override fun getTemperatureUnit(fid: String): UnitSystem =
        WeatherRepository.getInstance().getTemperatureUnit(fid)

    /**
     * Writes two repository settings in sequence: first the enabled flag for this fid, then the
     * unit.
     */
    override fun setTemperatureUnit( fid: String, isEnabled:Boolean,unit: UnitSystem) {
        WeatherRepository.getInstance().updateEnabled(fid,isEnabled)
        WeatherRepository.getInstance().applyUnit( fid, unit)
    }

    override fun fetchWeatherNow(
        fid: String,
        lat: String,
        lon: String,
        refresh: Boolean,
        callback: QuecCallback<QuecWeatherNowModel>
    ) {
        WeatherRepository.getInstance().fetchWeather(fid, lat, lon,refresh,callback)
    }

    override fun clearFamilyWeather(fid: String) {
        WeatherRepository.getInstance().removeFid(fid)
    }

    override fun retainValidFamilies(validFids: List<String>) {
        WeatherRepository.getInstance().removeStaleFids(validFids)
    }

    /**
     * Delegates to clearAll, which drops repository state for every family; this method does not
     * fetch any weather itself.
     */
    override fun refreshAll(){
        WeatherRepository.getInstance().clearAll()
    }

    /**
     * Puts the fid and member role into a Bundle under fixed string keys, then asks RouteManager
     * to navigate to the weather detail route with it.
     */
    override fun bindFamilyWeather(context: Context, fid: String, memberRole: Int) {
        val bundle = Bundle().apply {
            putString("quec_family_weather_fid", fid)
            putInt("quec_family_weather_member_role", memberRole)
        }
        RouteManager.getInstance().navigate(context, "route_weather_detail", bundle)
    }

    override fun createAnimView(context: Context, fid: String): QuecWeatherAnimView =
        QuecWeatherAnimViewImpl(context, fid)

    /**
     * The stored anim and card actions are passed with their current values, which may be null.
     * familyCoordinates may also be null.
     */
    override fun createCardView(context: Context, fid: String, memberRole: Int, familyCoordinates:String?): QuecWeatherCardView =
        QuecWeatherCardViewImpl(context, fid, memberRole, familyCoordinates, animAction, cardAction)
}
