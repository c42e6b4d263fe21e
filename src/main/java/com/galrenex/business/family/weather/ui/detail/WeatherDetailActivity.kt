/*
 * Shows a family's current outdoor weather as an icon, a condition text, the outdoor temperature
 * with its unit, and a list of detail rows. The family id and member role come from the launching
 * intent, and initView asks the view model to load weather for that id. observeData binds each
 * view model LiveData to its view. The temperature text is rebuilt by both the description and
 * unit observers, each reading the other's current value, so whichever arrives last gives the full
 * text. Picking a unit in the popup hands it to viewModel.setUnit.
 */
package com.galrenex.business.family.weather.ui.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.family.url.UnitSystem
import app.family.weather.WeatherResMapper
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.business.family.weather.R
import com.galrenex.business.family.weather.bean.QuecWeatherDetailItemModel
import com.galrenex.business.family.weather.databinding.QuecFamilyWeatherActivityWeatherDetailBinding
import com.galrenex.business.family.weather.ui.adapter.WeatherDetailAdapter
import com.galrenex.business.family.weather.ui.pop.TemperatureUnitPopup
import com.galrenex.business.family.weather.viewmodel.WeatherDetailViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity

class WeatherDetailActivity : QuecBaseVMActivity<QuecFamilyWeatherActivityWeatherDetailBinding, WeatherDetailViewModel>() {

    private lateinit var detailAdapter: WeatherDetailAdapter

    override fun getViewModelClass(): Class<WeatherDetailViewModel> = WeatherDetailViewModel::class.java

    override fun createBinding(): QuecFamilyWeatherActivityWeatherDetailBinding {
        return QuecFamilyWeatherActivityWeatherDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Without a fid, initView returns early, so no weather is loaded and the role-based
        // visibility below is never applied.
        val fid = intent.getStringExtra("quec_family_weather_fid") ?: return
        // A missing role extra defaults to 3, which the check below treats as not allowed to
        // change the unit.
        val memberRole = intent.getIntExtra("quec_family_weather_member_role", 3)
        // Members with role 3 may not change the temperature unit
        val isAdmin = memberRole != 3
        binding.arrowIcon.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // A disabled layout does not fire its click listener, so the unit popup cannot open for
        // role 3.
        binding.temperatureUnitLayout.isEnabled = isAdmin

        viewModel.loadWeather(fid)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.titleBar.setLeftClickListener { closeActivity() }.build()
        // detailAdapter is lateinit and must be assigned before the weather-now observer calls
        // setList on it.
        detailAdapter = WeatherDetailAdapter()
        binding.detailList.layoutManager = LinearLayoutManager(this)
        binding.detailList.adapter = detailAdapter

        binding.temperatureUnitLayout.setOnClickListener { showTemperatureUnitPopup() }
    }

    override fun observeData() {
        viewModel.getWeatherIconLiveData().observe(this) { binding.weatherIcon.setImageResource(it) }
        // This LiveData carries a string resource id, which fills the condition text.
        viewModel.getWeatherBackgroundLiveData().observe(this) { binding.weatherText.text = getString(it) }
        // If no unit has been emitted yet, METRIC is assumed for the suffix.
        viewModel.getDescriptionLiveData().observe(this) {
            val unit = viewModel.getUnitLiveData().value ?: UnitSystem.METRIC
            binding.outdoorTempValue.text = "$it${getString(WeatherResMapper.getTemperatureUnitStringRes(unit))}"
        }
        // Until a description arrives, the invalid-value placeholder is shown before the unit
        // suffix.
        viewModel.getUnitLiveData().observe(this) {
            val description = viewModel.getDescriptionLiveData().value
                ?: getString(R.string.quec_family_weather_invalid_value)
            binding.outdoorTempValue.text = "$description${getString(WeatherResMapper.getTemperatureUnitStringRes(it))}"
        }
        viewModel.getWeatherNowLiveData().observe(this) { detailAdapter.setList(buildDetailItems(it)) }
    }

    /**
     * Builds the rows in a fixed order: PM2.5, AQI, humidity, UV, wind. Humidity and wind show the
     * invalid-value placeholder when null or empty, and humidity "45" becomes "45%". The UV row is
     * left out entirely when uviLevel is null or empty, so the list has four or five rows.
     */
    private fun buildDetailItems(data: QuecWeatherNowModel): List<QuecWeatherDetailItemModel> {
        val invalid = getString(R.string.quec_family_weather_invalid_value)
        return mutableListOf<QuecWeatherDetailItemModel>().apply {
            add(QuecWeatherDetailItemModel(
                R.drawable.quec_family_weather_ic_outdoor_pm25,
                R.string.quec_family_weather_outdoor_pm25,
                getString(WeatherResMapper.getAirLevelStringRes(data.pm25Level()))
            ))
            add(QuecWeatherDetailItemModel(
                R.drawable.quec_family_weather_ic_outdoor_aqi,
                R.string.quec_family_weather_outdoor_aqi,
                getString(WeatherResMapper.getPollutionLevelStringRes(data.airQualityLevel()))
            ))
            add(QuecWeatherDetailItemModel(
                R.drawable.quec_family_weather_ic_outdoor_humidity,
                R.string.quec_family_weather_outdoor_humidity,
                if (data.humidity.isNullOrEmpty()) invalid else "${data.humidity}%"
            ))
            if (!data.uviLevel.isNullOrEmpty()) {
                add(QuecWeatherDetailItemModel(
                    R.drawable.quec_family_weather_ic_outdoor_uv,
                    R.string.quec_family_weather_outdoor_uv,
                    data.uviLevel!!
                ))
            }
            add(QuecWeatherDetailItemModel(
                R.drawable.quec_family_weather_ic_outdoor_wind_level,
                R.string.quec_family_weather_outdoor_wind_level,
                if (data.windLevel.isNullOrEmpty()) invalid else data.windLevel!!
            ))
        }
    }

    private fun showTemperatureUnitPopup() {
        // The popup opens with the current unit preselected, or METRIC if none has been emitted.
        val currentUnit = viewModel.getUnitLiveData().value ?: UnitSystem.METRIC
        TemperatureUnitPopup(
            this,
            currentUnit
        ) { selectedUnit ->
            viewModel.setUnit(selectedUnit)
        }.showPopupWindow()
    }

    private fun closeActivity() {
        finish()
    }

    private companion object

}
