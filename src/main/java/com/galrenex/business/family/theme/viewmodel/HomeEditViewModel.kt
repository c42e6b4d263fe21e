/*
 * Backs a screen that edits one family's home settings: whether the weather card is shown and
 * which weather theme is active. initFamily must run first, because it sets the lateinit
 * familyModel that setWeatherConfig reads, and it loads the stored config into the LiveData
 * fields. setWeatherConfig sends the new switch state to FamilyWeatherService. On success it posts
 * the new values, broadcasts change events and may also save a new theme through
 * MemberEventNotifier.
 */
package com.galrenex.business.family.theme.viewmodel

import androidx.lifecycle.MutableLiveData

import notifier.MemberEventNotifier

import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.model.home.HomeConfig
import com.galrenex.business.family.theme.api.event.QuecThemeChangeEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherSwitchChangeEvent
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.ui.config.R

import family.weather.FamilyWeatherService
import family.weather.theme.WeatherTheme
import home.config.HomeConfigRepository

import event.EventDispatcher

class HomeEditViewModel : QuecBaseViewModel() {
    lateinit var familyModel: FamilyModel
    val weatherEnabledData = MutableLiveData<Boolean>()
    val currentModeData = MutableLiveData<WeatherTheme>()
    val isFamilyAdmin = MutableLiveData<Boolean>()

    private val homeRepository = HomeConfigRepository.getInstance()

    fun setWeatherConfig(checked: Boolean) {
        // Enabling picks WEATHER_THEME and disabling picks SIMPLE_1, and the theme's value is sent
        // to the service along with the switch state.
        val newMode = if (checked) WeatherTheme.WEATHER_THEME else WeatherTheme.SIMPLE_1
        setLoading(true)
        FamilyWeatherService.getInstance().enableWeatherCard(familyModel.fid, checked, newMode.value) { result ->
            setLoading(false)
            if (result.isSuccess) {
                ToastUtils2.showShort(R.string.quec_key_setting_success)
                weatherEnabledData.postValue(checked)
                EventDispatcher.getDefault().post(QuecWeatherSwitchChangeEvent(familyModel.fid, checked))

                val fid = familyModel.fid
                val currentMode = MemberEventNotifier.getInstance().getWeatherTheme(fid, checked)
                // When enabling, the theme always changes. When disabling, the theme is reset to
                // SIMPLE_1 only if the notifier reports WEATHER_THEME for this family; otherwise
                // the stored theme is left as it is.
                if (checked || currentMode == WeatherTheme.WEATHER_THEME) {
                    currentModeData.postValue(newMode)
                    MemberEventNotifier.getInstance().saveTheme(familyModel.fid, newMode)
                    EventDispatcher.getDefault().post(QuecThemeChangeEvent(familyModel.fid, newMode))
                }
            } else {
                ToastUtils2.showShort(R.string.quec_key_setting_fail)
                // Posting the opposite of checked makes an observing switch return to the state it
                // had before the failed request.
                weatherEnabledData.postValue(!checked)
            }
        }
    }

    fun initFamily(familyModel: FamilyModel) {
        this.familyModel = familyModel
        // The flag is false for member role 3, and also whenever the OEM config turns off weather
        // support.
        isFamilyAdmin.value = familyModel.memberRole != 3 && QuecOemAppConfig.business.isSupportWeather
        setLoading(true)
        homeRepository.fetchHomeConfig(familyModel.fid) { result: QuecResult<HomeConfig?> ->
            setLoading(false)
            // If the request fails or returns null data, both LiveData fields keep their current
            // values.
            if (result.isSuccess && result.data != null) {
                val homeConfig = result.data as HomeConfig
                weatherEnabledData.postValue(homeConfig.weatherEnabled)
                currentModeData.postValue(homeConfig.themeType)
            }
        }
    }
}
