/*
 * Holds one family's theme selection and compares it with the stored theme. loadSettings must run
 * first: it records the fid and loads the baseline from FamilyThemeManager. selectTheme then
 * updates the selection and the changed flag, and saveTheme sends the selection remotely and
 * reports success through saveSucceeded.
 */
package com.galrenex.business.family.theme.ui.settings

import androidx.lifecycle.MutableLiveData
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.ui.config.R
import family.weather.theme.WeatherTheme
import family.theme.manager.FamilyThemeManager

class ThemeSettingsViewModel : QuecBaseViewModel() {
    val selectedTheme = MutableLiveData<WeatherTheme?>()
    val changed = MutableLiveData<Boolean>()
    val weatherEnabled = MutableLiveData<Boolean>()
    val saveSucceeded = MutableLiveData<Boolean>()
    private val saving = MutableLiveData(false)
    /**
     * Baseline for the changed flag, set only by loadSettings, so a successful save does not
     * update it.
     */
    private var savedTheme: WeatherTheme? = null
    private var themeFid = ""

    fun loadSettings(fid: String, weatherEnabledValue: Boolean) {
        themeFid = fid
        weatherEnabled.value = weatherEnabledValue
        val theme = FamilyThemeManager.getInstance().loadTheme(fid, weatherEnabledValue)
        savedTheme = theme
        selectedTheme.value = theme
        updateChanged()
    }

    fun selectTheme(themeType: WeatherTheme) {
        selectedTheme.value = themeType
        updateChanged()
    }

    fun saveTheme() {
        // With no selection nothing is sent; the saving flag drops repeat taps while a request is
        // pending.
        val theme = selectedTheme.value ?: return
        if (saving.value == true) return
        saving.value = true
        setLoading(true)
        FamilyThemeManager.getInstance().updateThemeRemote(themeFid, theme) { result ->
            setLoading(false)
            // postValue is used because it may be called from any thread.
            saving.postValue(false)
            // Only success sets saveSucceeded; after a failure the screen stays open for a retry.
            if (result!!.isSuccess) {
                saveSucceeded.postValue(result.isSuccess)
                ToastUtils2.showShort(R.string.quec_key_setting_success)
            } else {
                ToastUtils2.showShort(R.string.quec_key_setting_fail)
            }
        }
    }

    private fun updateChanged() {
        // For example, with WEATHER_THEME saved, picking SIMPLE_2 gives true, and picking
        // WEATHER_THEME again gives false.
        changed.value = selectedTheme.value != savedTheme
    }
}
