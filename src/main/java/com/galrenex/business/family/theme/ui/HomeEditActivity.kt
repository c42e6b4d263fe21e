/*
 * Screen for a family's home settings. It reads a FamilyModel from the intent, passes it to
 * HomeEditViewModel, and binds three LiveData values to views: the admin flag, the weather switch
 * and the current theme. Taps either toggle weather through the view model or open theme settings
 * through MemberEventNotifier. Theme changes arrive as QuecThemeChangeEvent on the event bus and
 * are applied only when their fid matches this family.
 */
package com.galrenex.business.family.theme.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.galrenex.basic.ui.R as BasicR
import com.galrenex.business.family.R
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.databinding.QuecFamilyActivityHomeEditBinding
import com.galrenex.business.family.theme.api.event.QuecThemeChangeEvent
import com.galrenex.business.family.theme.viewmodel.HomeEditViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.ui.config.R as ConfigR
import family.weather.theme.WeatherTheme
import notifier.MemberEventNotifier
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class HomeEditActivity :
    QuecBaseVMActivity<QuecFamilyActivityHomeEditBinding, HomeEditViewModel>() {
    private lateinit var familyModel: FamilyModel

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.titleBar.setLeftClickListener { onBackClick(it) }.build()
        binding.titleBar.rootView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ConfigR.color.B1
            )
        )
    }

    override fun getViewModelClass(): Class<HomeEditViewModel> {
        return HomeEditViewModel::class.java
    }

    override fun observeData() {
        // Non-admins get GONE rather than INVISIBLE, so the component manager and weather sections
        // take up no layout space.
        viewModel.isFamilyAdmin.observe(this) {
            if (it) {
                binding.tvComponentManager.visibility = View.VISIBLE
                binding.clWeather.visibility = View.VISIBLE
            } else {
                binding.tvComponentManager.visibility = View.GONE
                binding.clWeather.visibility = View.GONE
            }
        }
        // The switch has no checked state of its own. Its look comes only from this background,
        // chosen by the LiveData value.
        viewModel.weatherEnabledData.observe(this) {
            if (it) {
                binding.ivWeatherSwitch.setBackgroundResource(BasicR.drawable.quec_basic_ui_custom_switch_on)
            } else {
                binding.ivWeatherSwitch.setBackgroundResource(BasicR.drawable.quec_basic_ui_custom_switch_off)
            }
        }
        viewModel.currentModeData.observe(this@HomeEditActivity
        ) {
            binding.tvTheme.text = getThemeTypeName(it)
            // The image is replaced only when a thumbnail exists; otherwise the previous image
            // stays.
            val thumbnail = MemberEventNotifier.getInstance().getThumbnailDrawable(this@HomeEditActivity, it)
            if (thumbnail != null) binding.ivTheme.setImageDrawable(thumbnail)
        }
    }

    override fun initView() {
        val familyModel = IntentCompat.getSerializableExtra(
            intent,
            "family_model",
            FamilyModel::class.java
        )
        // Without a model the screen closes before any click listener is attached.
        if (familyModel == null) {
            finish()
            return
        }

        this.familyModel = familyModel

        viewModel.initFamily(familyModel)

        binding.ivWeatherSwitch.setOnClickListener { onSwitchClick(it) }
        binding.clTheme.setOnClickListener { onConfirmClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads family data on every resume, so changes made on other screens appear on return.
        viewModel.initFamily(familyModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChangeEvent(event: QuecThemeChangeEvent) {
        // Writes the LiveData value directly, which requires the main thread that ThreadMode.MAIN
        // provides. Events for other families are ignored.
        if (event.fid == familyModel.fid) viewModel.currentModeData.value = event.themeType
    }

    /**
     * Passes the current weather flag and falls back to false while the LiveData holds no value
     * yet.
     */
    private fun onConfirmClick(view: View) {
        MemberEventNotifier.getInstance().openThemeSettings(
            this,
            familyModel.fid,
            viewModel.weatherEnabledData.value ?: false
        )
    }

    private fun onSwitchClick(view: View) {
        // If no value has arrived yet, the switch counts as off, so the first tap requests enabled
        // = true.
        val enabled = viewModel.weatherEnabledData.value ?: false
        viewModel.setWeatherConfig(!enabled)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun createBinding(): QuecFamilyActivityHomeEditBinding {
        return QuecFamilyActivityHomeEditBinding.inflate(this.layoutInflater)
    }

    /**
     * Only WEATHER_THEME shows the weather name; every other theme value falls back to the simple
     * name.
     */
    private fun getThemeTypeName(themeType: WeatherTheme): String {
        return when (themeType) {
            WeatherTheme.WEATHER_THEME -> getString(R.string.quec_family_theme_type_weather)
            else -> getString(R.string.quec_family_theme_type_simple)
        }
    }


}
