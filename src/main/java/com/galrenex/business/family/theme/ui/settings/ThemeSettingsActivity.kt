/*
 * Shows the family theme choices and saves the one picked. The intent's family id and weather flag
 * go to the view model's loadSettings. Its LiveData then drives the screen: weatherEnabled
 * rebuilds the list, selectedTheme marks a row, changed toggles the save button and saveSucceeded
 * closes the screen. Row taps and the save button call back into the view model.
 */
package com.galrenex.business.family.theme.ui.settings

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrenex.business.family.theme.R
import com.galrenex.business.family.theme.adapter.QuecFamilyThemeListAdapter
import com.galrenex.business.family.theme.bean.QuecFamilyThemeItemModel
import com.galrenex.business.family.theme.databinding.QuecFamilyThemeActivityThemeSettingsBinding
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import app.usercenter.model.ViewType
import family.weather.theme.WeatherTheme
import app.ui.drawable.RoundedGradientFactory

class ThemeSettingsActivity : QuecBaseVMActivity<QuecFamilyThemeActivityThemeSettingsBinding, ThemeSettingsViewModel>() {
    /**
     * One adapter serves list building, selection marking and the click lookup by position.
     */
    private val themeAdapter by lazy { QuecFamilyThemeListAdapter() }
    override fun createBinding() = QuecFamilyThemeActivityThemeSettingsBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ThemeSettingsViewModel::class.java

    override fun initView() {
        // A missing fid becomes an empty string rather than null before it reaches loadSettings.
        val fid = intent.getStringExtra("quec_family_theme_fid").orEmpty()
        val weatherEnabled = intent.getBooleanExtra("quec_family_theme_weather_enabled", false)
        viewModel.loadSettings(fid, weatherEnabled)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.titleBar.setLeftClickListener { finish() }.build()
        binding.titleBar.rootView.setBackgroundColor(ContextCompat.getColor(this, com.galrenex.ui.config.R.color.B1))
        binding.rvTheme.layoutManager = LinearLayoutManager(this)
        binding.rvTheme.adapter = themeAdapter
        // Title rows are ignored; only value rows with a non-null themeType change the selection.
        themeAdapter.setOnItemClickListener { _, _, position ->
            themeAdapter.getItem(position).let { item ->
                if (item.viewType == ViewType.VIEW_TYPE_VALUE) {
                    item.themeType?.let { viewModel.selectTheme(it) }
                }
            }
        }
        binding.btnSaveTheme.setOnClickListener { viewModel.saveTheme() }
    }

    override fun observeData() {
        // The whole list is replaced each time the flag is emitted.
        viewModel.weatherEnabled.observe(this) { buildThemeList(it) }
        viewModel.selectedTheme.observe(this) { themeAdapter.setSelectedType(it) }
        // Saving is offered only while the selection differs from the stored theme; otherwise the
        // button is disabled and dimmed to 0.45 alpha.
        viewModel.changed.observe(this) {
            binding.btnSaveTheme.isEnabled = it
            binding.btnSaveTheme.alpha = if (it) 1f else 0.45f
        }
        // A false value keeps the screen open.
        viewModel.saveSucceeded.observe(this) { if (it) finish() }
    }

    /**
     * Title and value rows are interleaved, so list positions shift with the flag: when it is true
     * there are five rows (weather title, weather, simple title, SIMPLE_1, SIMPLE_2); when it is
     * false there are three, starting at the simple title.
     */
    private fun buildThemeList(weatherEnabled: Boolean) {
        val list = ArrayList<QuecFamilyThemeItemModel>()
        if (weatherEnabled) {
            list.add(QuecFamilyThemeItemModel(ViewType.VIEW_TYPE_TITLE, title = getString(R.string.quec_family_theme_type_weather)))
            list.add(QuecFamilyThemeItemModel(ViewType.VIEW_TYPE_VALUE, themeType = WeatherTheme.WEATHER_THEME, themeDrawable = ContextCompat.getDrawable(this, R.drawable.quec_family_theme_thumbnail_weather)))
        }
        list.add(QuecFamilyThemeItemModel(ViewType.VIEW_TYPE_TITLE, title = getString(R.string.quec_family_theme_type_simple)))
        // Unlike the other thumbnails, SIMPLE_1's preview is a generated gradient, not a packaged
        // resource.
        list.add(QuecFamilyThemeItemModel(ViewType.VIEW_TYPE_VALUE, themeType = WeatherTheme.SIMPLE_1, themeDrawable = RoundedGradientFactory.createGradientBackground( this)))
        list.add(QuecFamilyThemeItemModel(ViewType.VIEW_TYPE_VALUE, themeType = WeatherTheme.SIMPLE_2, themeDrawable = ContextCompat.getDrawable(this, R.mipmap.quec_family_theme_thumbnail_simple2)))
        themeAdapter.setList(list)
    }
}
