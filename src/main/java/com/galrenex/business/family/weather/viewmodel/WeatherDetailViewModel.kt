/*
 * Loads current weather for one fid and exposes it to the screen through LiveData, together with a
 * derived icon, background resource, unit and formatted temperature text. loadWeather must run
 * first, because setUnit and updateDescription reuse the fid it stores. updateWeather fills every
 * LiveData with postValue. setUnit saves a new unit through the repository and, on success,
 * rebuilds the description from the last loaded weather.
 */
package com.galrenex.business.family.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import app.family.url.UnitSystem
import app.family.url.WeatherCondition
import app.family.weather.WeatherResMapper
import app.family.weather.WeatherTempFormatter
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.ui.config.R
import weatherrepo.WeatherRepository

class WeatherDetailViewModel : QuecBaseViewModel() {

    /**
     * Stored by loadWeather; every later repository and formatter call uses it.
     */
    private var fid: String = ""

    private val weatherNowLiveData = MutableLiveData<QuecWeatherNowModel>()
    private val weatherIconLiveData = MutableLiveData<Int>()
    private val weatherBackgroundLiveData = MutableLiveData<Int>()
    private val descriptionLiveData = MutableLiveData<String>()
    private val unitLiveData = MutableLiveData<UnitSystem>()

    fun getDescriptionLiveData(): MutableLiveData<String> = descriptionLiveData

    fun setUnit(newUnit: UnitSystem) {
        // Nothing to save when the unit is already the current one
        if (newUnit == unitLiveData.value) {
            return
        }
        // Cleared at the top of the callback, so the indicator stops on both success and failure.
        setLoading(true)
        WeatherRepository.getInstance().updateUnit(fid, newUnit) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                unitLiveData.value = newUnit
                // Rebuilds the text only if weather has already loaded; otherwise updateWeather
                // builds it later.
                weatherNowLiveData.value?.let { updateDescription(it) }
                ToastUtils2.showResource(R.string.quec_key_setting_success)
            } else {
                // Prefers the message from the result and falls back to the localized failure
                // string when msg is null.
                val msg = result.msg ?: getApp().getString(R.string.quec_key_setting_fail)
                ToastUtils2.showMessage(msg)
            }
        }
    }

    fun getWeatherBackgroundLiveData(): MutableLiveData<Int> = weatherBackgroundLiveData

    fun loadWeather(fid: String) {
        this.fid = fid
        // Failures and null data are dropped silently, so the LiveData keep their earlier values.
        WeatherRepository.getInstance().getWeather(fid) { result ->
            if (result.isSuccess() && result.data != null) {
                updateWeather(result.data)
            }
        }
    }

    fun getUnitLiveData(): MutableLiveData<UnitSystem> {
        return unitLiveData
    }

    fun getWeatherIconLiveData(): MutableLiveData<Int> = weatherIconLiveData

    fun getWeatherNowLiveData(): MutableLiveData<QuecWeatherNowModel> = weatherNowLiveData

    private fun updateWeather(data: QuecWeatherNowModel) {
        weatherNowLiveData.postValue(data)
        val weatherType: WeatherCondition = data.weatherType()
        weatherIconLiveData.postValue(WeatherResMapper.getWeatherIconRes(weatherType))
        weatherBackgroundLiveData.postValue(WeatherResMapper.getWeatherStringRes(weatherType))
        // The unit comes from the repository for this fid, not from the weather response.
        val unit = WeatherRepository.getInstance().getUnit(fid)
        unitLiveData.postValue(unit)
        updateDescription(data)
    }

    private fun updateDescription(data: QuecWeatherNowModel) {
        val description = WeatherTempFormatter.formatCurrentTemperature(fid, data)
        // postValue lets several quick updates collapse into only the latest one.
        descriptionLiveData.postValue(description)
    }
}
