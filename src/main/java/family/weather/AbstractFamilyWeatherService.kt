/*
 * Declares the contract a family-weather backend must implement. Each per-family operation is
 * keyed by fid: turning the weather card on or off, choosing the temperature unit, fetching
 * current weather, clearing state and building the animated and card views. Two helpers hand a
 * Context to an action, either at once or later. init from BaseCallback gets an empty body here,
 * so subclasses need not override it.
 */
package family.weather

import android.content.Context
import app.family.url.UnitSystem
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.business.family.weather.api.view.QuecWeatherAnimView
import com.galrenex.business.family.weather.api.view.QuecWeatherCardView
import provider.BaseCallback
import kotlin.Unit

abstract class AbstractFamilyWeatherService : BaseCallback {

    override fun init(context: Context) {
        // 无需初始化
    }

    abstract fun runWithContext(action: (Context) -> Unit)

    /**
     * The callback is typed Unit, so it carries only success or failure and no payload.
     */
    abstract fun enableWeatherCard(fid: String, enabled: Boolean, defaultTheme: String?, callback: QuecCallback<Unit>)

    abstract fun setTemperatureUnit(fid: String, enabled: Boolean, unit: UnitSystem)

    abstract fun fetchWeatherNow(fid: String, lat: String, lon: String, refresh: Boolean, callback: QuecCallback<QuecWeatherNowModel>)

    abstract fun isWeatherEnabled(fid: String): Boolean

    abstract fun clearFamilyWeather(fid: String)

    abstract fun getTemperatureUnit(fid: String): UnitSystem

    abstract fun retainValidFamilies(validFids: List<String>)

    abstract fun bindFamilyWeather(context: Context, fid: String, memberRole: Int)

    abstract fun createAnimView(context: Context, fid: String): QuecWeatherAnimView

    abstract fun createCardView(context: Context, fid: String, memberRole: Int, familyCoordinates: String?): QuecWeatherCardView

    abstract fun runWithContextLater(action: (Context) -> Unit)

    abstract fun refreshAll()
}
