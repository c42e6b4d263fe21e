/*
 * Holds per-family weather state. Each family's switch and temperature unit live in the
 * "family_weather" preferences under keys built from the family id, and its last weather and
 * coordinates live in two in-memory maps guarded by one lock. Changes go to the cloud through
 * QuecFamilyService. Local state is written and an event is posted only on success, and the
 * caller's callback gets the result in every case. One shared instance comes from getInstance.
 */
package weatherrepo

import KeyValueStore.PreferenceHelper
import app.family.url.UnitSystem
import app.smarthome.family.QuecFamilyService
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.family.weather.api.event.QuecTemperatureUnitChangeEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherDataUpdateEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherSwitchChangeEvent
import event.EventDispatcher

/**
 * The weather of each family: its switch and temperature unit (stored, and sent to the cloud when
 * the user changes them) and the last weather fetched, with the coordinates it was fetched for.
 */
class WeatherRepository private constructor() {

    /**
     * A getter, so PreferenceHelper.init runs on every access instead of the helper being kept in
     * a field.
     */
    private val store: PreferenceHelper get() = PreferenceHelper.init(STORE_NAME)
    private val weathers = HashMap<String, QuecWeatherNowModel>()
    /**
     * Both maps are guarded by the lock on weathers. getWeather reads this map to fetch again with
     * the last coordinates.
     */
    private val coordinates = HashMap<String, Pair<String, String>>()

    /**
     * A stored null, like a missing key, reads as false.
     */
    fun isWeatherEnabled(fid: String): Boolean = store.getBoolean(enabledKey(fid), false) ?: false

    /**
     * Writes only locally, with no cloud call and no event. setWeatherEnabled calls it after the
     * cloud accepts the change.
     */
    fun updateEnabled(fid: String, enabled: Boolean) {
        store.putBoolean(enabledKey(fid), enabled)
    }

    fun setWeatherEnabled(fid: String, enabled: Boolean, defaultTheme: String?, callback: QuecCallback<Unit>) {
        QuecFamilyService.setWeatherSwitch(fid, enabled, defaultTheme) { result ->
            if (result.isSuccess) {
                updateEnabled(fid, enabled)
                EventDispatcher.getDefault().post(QuecWeatherSwitchChangeEvent(fid, enabled))
            }
            callback.onResult(result)
        }
    }

    /**
     * A family with no stored unit passes null to UnitSystem.fromValue.
     */
    fun getTemperatureUnit(fid: String): UnitSystem = UnitSystem.fromValue(store.getString(unitKey(fid), null))

    fun getUnit(fid: String): UnitSystem = getTemperatureUnit(fid)

    /** Stores the unit; a change is posted to the cards. */
    fun applyUnit(fid: String, unit: UnitSystem) {
        // The old unit is read before the write so the event is posted only when the unit really
        // changes. Storing the same unit twice posts nothing the second time.
        val old = getTemperatureUnit(fid)
        store.putString(unitKey(fid), unit.value)
        if (old != unit) {
            EventDispatcher.getDefault().post(QuecTemperatureUnitChangeEvent(fid, unit))
        }
    }

    /** Sends the unit to the cloud and stores it once the cloud took it. */
    fun updateUnit(fid: String, unit: UnitSystem, callback: QuecCallback<Unit>) {
        QuecFamilyService.setTemperatureUnit(fid, unit) { result ->
            if (result.isSuccess) {
                applyUnit(fid, unit)
            }
            callback.onResult(result)
        }
    }

    fun getCachedWeather(fid: String): QuecWeatherNowModel? = synchronized(weathers) { weathers[fid] }

    fun fetchWeather(
        familyId: String,
        latitude: String,
        longitude: String,
        forceRefresh: Boolean,
        callback: QuecCallback<QuecWeatherNowModel>
    ) {
        // The coordinates are kept before the request, so getWeather can retry with them even
        // after a failed fetch.
        synchronized(weathers) { coordinates[familyId] = latitude to longitude }
        QuecFamilyService.getWeatherNow2(familyId, latitude, longitude, forceRefresh) { result ->
            if (result.isSuccess && result.data != null) {
                synchronized(weathers) { weathers[familyId] = result.data }
                EventDispatcher.getDefault().post(QuecWeatherDataUpdateEvent(familyId, result.data))
            }
            callback.onResult(result)
        }
    }

    /** Fetches again for the coordinates last asked for; without them, answers the cached weather. */
    fun getWeather(fid: String, callback: QuecCallback<QuecWeatherNowModel>) {
        val where = synchronized(weathers) { coordinates[fid] }
        if (where != null) {
            fetchWeather(fid, where.first, where.second, false, callback)
            return
        }
        val cached = getCachedWeather(fid)
        // With nothing cached, the result carries false and null data.
        callback.onResult(QuecResult(cached != null, cached))
    }

    fun removeFid(fid: String) {
        synchronized(weathers) {
            weathers.remove(fid)
            coordinates.remove(fid)
        }
        // Unlike clearAll, this also erases the stored switch and unit.
        store.remove(enabledKey(fid))
        store.remove(unitKey(fid))
    }

    /** Forgets the families that are no longer in the list. */
    fun removeStaleFids(validFids: List<String>) {
        // Both key sets are read under the lock, and removeFid takes the lock again for each
        // family. Only families known in memory are checked. Example: maps hold A and B and
        // validFids is [A], so B is removed from the maps and the store.
        val stale = synchronized(weathers) { (weathers.keys + coordinates.keys).filter { it !in validFids } }
        stale.forEach { removeFid(it) }
    }

    /** Forgets the fetched weather; switches and units stay. */
    fun clearAll() {
        synchronized(weathers) {
            weathers.clear()
            coordinates.clear()
        }
    }

    companion object {
        private const val STORE_NAME = "family_weather"

        private fun enabledKey(fid: String) = "weather_enabled_$fid"

        private fun unitKey(fid: String) = "weather_unit_$fid"

        @Volatile
        private var instance: WeatherRepository? = null

        @JvmStatic
        fun getInstance(): WeatherRepository =
            instance ?: synchronized(this) {
                // The second check inside the lock, together with @Volatile, makes concurrent
                // first calls create only one instance.
                instance ?: WeatherRepository().also { instance = it }
            }

        @JvmStatic
        fun instance(): WeatherRepository = getInstance()
    }
}
