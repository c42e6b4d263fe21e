package family.theme.manager

import app.smarthome.family.QuecFamilyService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.business.family.theme.api.event.QuecThemeChangeEvent
import android.content.Context
import com.galrenex.basic.common.base.QuecBaseApp
import event.EventDispatcher
import family.weather.theme.WeatherTheme
import KeyValueStore.PreferenceHelper

/**
 * Manager for storing and managing family themes
 */
class FamilyThemeManager private constructor() {

    companion object {
        private const val STORE_NAME = "mmkv_family_theme"

        // Singleton instance
        @Volatile
        private var INSTANCE: FamilyThemeManager? = null

        /**
         * Gets the family theme manager instance
         */
        fun getInstance(): FamilyThemeManager =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so two threads racing here still share one
                // instance.
                INSTANCE ?: FamilyThemeManager().also { INSTANCE = it }
            }

        /**
         * Keys are scoped per family and user, e.g. fid "f1", uid "u9" gives
         * "home_page_config_f1_u9_theme". removeInvalidThemes parses this exact format.
         */
        private fun buildKey(fid: String, uid: String): String =
            "home_page_config_${fid}_${uid}_theme"
    }

    private val store: PreferenceHelper get() = PreferenceHelper.init(STORE_NAME)

    /**
     * Read on every call, so keys follow the currently stored uid. Without one, keys use an empty
     * uid.
     */
    private val uid: String get() = PreferenceHelper.getInstance().getString("uid", "") ?: ""

    /**
     * Removes stored theme for a family
     * @param fid Family ID
     */
    fun removeTheme(fid: String) {
        val curUid = uid
        store.remove(buildKey(fid, curUid))
    }

    /**
     * Updates family theme through the family service and applies it locally on success
     * @param fid Family ID
     * @param themeType New theme type
     * @param callback Callback for result
     */
    fun updateThemeRemote(
        fid: String,
        themeType: WeatherTheme,
        callback: QuecCallback<Unit>
    ) {
        QuecFamilyService.setWeatherTheme(fid, themeType.value) { result ->
            if (result.isSuccess) {
                applyTheme(fid, themeType)
            }
            // The callback runs on both outcomes, after the local theme is stored on success.
            callback.onResult(result)
        }
    }

    /**
     * Stores a theme and posts a change event if it differs from the stored one
     * @param fid Family ID
     * @param themeType Theme to apply
     * @return Whether the theme changed
     */
    fun applyTheme(
        fid: String,
        themeType: WeatherTheme
    ): Boolean {
        val curUid = uid
        // With nothing stored, the old value counts as SIMPLE_1, so a first apply of SIMPLE_1
        // posts no event.
        val curThemeValue = store.getString(buildKey(fid, curUid), WeatherTheme.SIMPLE_1.value)
            ?: WeatherTheme.SIMPLE_1.value
        // Written even when unchanged; only the event depends on a difference.
        store.putString(buildKey(fid, curUid), themeType.value)

        if (themeType.value != curThemeValue) {
            EventDispatcher.getDefault().post(
                QuecThemeChangeEvent(
                    fid,
                    themeType
                )
            )
            return true
        }
        return false
    }

    /**
     * Loads theme from storage
     * @param fid Family ID
     * @param weatherEnabled Whether weather theme is enabled
     * @return Loaded theme type
     */
    fun loadTheme(fid: String, weatherEnabled: Boolean): WeatherTheme {
        val curUid = uid
        // A stored theme always wins; weatherEnabled only picks the fallback.
        val defaultThemeValue =
            if (weatherEnabled) WeatherTheme.WEATHER_THEME.value else WeatherTheme.SIMPLE_1.value
        val valueTheme = store.getString(buildKey(fid, curUid), defaultThemeValue) ?: defaultThemeValue
        return WeatherTheme.fromValue(valueTheme)
    }

    /**
     * Clears family theme store
     */
    fun clearStore() {
        PreferenceHelper.getInstance().removeStore(STORE_NAME)
    }

    /**
     * Removes themes for invalid FIDs
     * @param validFids List of valid family IDs
     */
    fun removeInvalidThemes(validFids: List<String>) {
        val curUid = uid
        val prefix = "home_page_config_"
        // Only keys of the current uid are considered; other users' themes are kept.
        val suffix = "_${curUid}_theme"

        // 创建有效FID集合用于快速查找
        val validFidSet = HashSet(validFids)

        // 获取存储实例
        val storeMMKV = QuecBaseApp.getApplication().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

        // 遍历所有键
        val allKeys = storeMMKV.all.keys.toList()
        allKeys?.forEach { key ->
            if (key.startsWith(prefix) && key.endsWith(suffix)) {
                // 提取fid部分
                val fidStart = prefix.length
                val fidEnd = key.length - suffix.length
                val fid = key.substring(fidStart, fidEnd)
                // Keys with an empty fid are left in place.
                if (fid.isNotEmpty() && !validFidSet.contains(fid)) {
                    store.remove(key)
                }
            }
        }
    }

}
