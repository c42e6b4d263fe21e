/*
 * Renders a family weather card in one of three states, chosen from the family coordinates and the
 * member role: live weather info, a "please set location" prompt with an arrow, or a plain
 * "location not set" notice. The constructor inflates the layout, picks the state, and then wires
 * the click handlers using the same branching. In the weather state the card first binds cached
 * data, or a placeholder, and then asks the repository for a fetch. Newer data, unit changes and
 * switch changes arrive as EventBus events, and the card only receives them while it is attached
 * to a window. currentModel holds the last bound model so that a unit change can reformat it
 * without another fetch.
 */
package com.galrenex.business.family.weather.ui.card

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import app.common.AppConfigHelper
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.family.weather.R
import com.galrenex.business.family.weather.api.event.QuecTemperatureUnitChangeEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherDataUpdateEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherSwitchChangeEvent
import com.galrenex.business.family.weather.api.view.QuecWeatherCardView
import com.galrenex.business.family.weather.databinding.QuecFamilyWeatherViewWeatherCardBinding
import com.galrenex.business.family.weather.databinding.QuecFamilyWeatherViewWeatherInfoBinding
import com.galrenex.business.family.weather.databinding.QuecFamilyWeatherViewWeatherNoLocationBinding
import family.weather.FamilyWeatherService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.family.url.UnitSystem
import weatherrepo.WeatherRepository
import app.family.weather.WeatherResMapper
import app.family.weather.WeatherTempFormatter

/**
 * 天气卡片 View
 *
 * 组合了 quec_family_weather_view_weather_card.xml 的完整布局。
 */
internal class QuecWeatherCardViewImpl : QuecWeatherCardView {

    // ---- 构造参数 ----
    private val familyId: String
    /**
     * Role value 3 means the member has no edit permission. The role decides both which
     * placeholder is shown and which click listener is installed.
     */
    private val memberRole: Int
    /**
     * Comma-separated, with longitude first and latitude second, as requestWeatherUpdate parses
     * it. Null or empty means the family has no location.
     */
    private val familyCoordinates: String?
    private val onLocationSettingClick: ((Context) -> Unit)?
    private val onHomeEditLongClick: ((Context) -> Unit)?

    // ---- ViewBinding ----
    private val cardBinding: QuecFamilyWeatherViewWeatherCardBinding
    private val infoBinding: QuecFamilyWeatherViewWeatherInfoBinding
    private val noLocationBinding: QuecFamilyWeatherViewWeatherNoLocationBinding

    // 当前缓存的天气模型
    private var currentModel: QuecWeatherNowModel? = null

    // ---- Constructor ----

    constructor(
        context: Context,
        fid: String,
        memberRole: Int,
        familyCoordinates: String?,
        onLocationSettingClick: ((Context) -> Unit)?,
        onHomeEditLongClick: ((Context) -> Unit)?
    ) : super(context) {
        familyId = fid
        this.memberRole = memberRole
        this.familyCoordinates = familyCoordinates
        this.onLocationSettingClick = onLocationSettingClick
        this.onHomeEditLongClick = onHomeEditLongClick
        // The layout is inflated into this view. The nested bindings are read from the card
        // binding afterwards, and they must be assigned before refreshContent touches them.
        cardBinding = QuecFamilyWeatherViewWeatherCardBinding.inflateInto(LayoutInflater.from(context),
            this
        )
        infoBinding = cardBinding.infoBinding
        noLocationBinding = cardBinding.noLocationBinding
        refreshContent()
        setupListeners()
    }

    // ---- Initialization & Rendering ----

    /** 根据坐标与权限刷新天气或提示占位 */
    private fun refreshContent() {
        // A non-empty location always shows weather, whatever the role. An empty location shows
        // the actionable prompt to editors and the passive notice to role 3.
        if (familyCoordinates.isNullOrEmpty() && hasEditPermission()) {
            showPleaseSetLocation()
        } else if (!familyCoordinates.isNullOrEmpty()) {
            showWeather()
        } else {
            showNotSetLocation()
        }
    }

    // 绑定天气数据到 UI
    private fun bindWeatherModel(weatherModel: QuecWeatherNowModel) {
        // 图标与文案使用 R 资源映射
        val condition = weatherModel.weatherType()
        // The unit comes from the family's setting, not from the model's own unit field.
        val tempUnit = WeatherTempFormatter.getTemperatureUnitForFid(familyId)
        infoBinding.weatherIcon.setImageResource(
            WeatherResMapper.getWeatherIconRes(condition)
        )
        // 温度按家庭对应的单位格式化
        infoBinding.weatherTempText.text = WeatherTempFormatter.formatCurrentTemperature(familyId, weatherModel)
        infoBinding.weatherText.text = context.getString(
            WeatherResMapper.getWeatherStringRes(condition)
        )
        infoBinding.weatherUnitText.text = context.getString(
            WeatherResMapper.getTemperatureUnitStringRes(tempUnit)
        )

        // PM2.5 污染等级展示
        val currentPm25Level = weatherModel.pm25Level()
        infoBinding.pm25Value.text = context.getString(
            WeatherResMapper.getAirLevelStringRes(currentPm25Level)
        )

        // 空气质量等级展示
        val outdoorAqiLevel = weatherModel.airQualityLevel()
        infoBinding.outdoorAqiValue.text = context.getString(
            WeatherResMapper.getPollutionLevelStringRes(outdoorAqiLevel)
        )

        // 湿度显示：有数据则按数据展示，无数据兜底 "--"
        infoBinding.humidityValue.text = weatherModel.humidity?.takeIf { it.isNotEmpty() }?.toString() ?: "--"
    }

    // ---- 状态展示 ----

    /** 显示"请设置位置"提示（有编辑权限） */
    private fun showPleaseSetLocation() {
        noLocationBinding.root.visibility = View.VISIBLE
        infoBinding.root.visibility = View.GONE
        noLocationBinding.noLocationText.text = context.getString(
            R.string.quec_family_weather_please_set_location
        )
        noLocationBinding.noLocationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.quec_family_weather_ic_arrow, 0
        )
    }

    /** 显示"未设置位置"提示（无编辑权限） */
    private fun showNotSetLocation() {
        noLocationBinding.root.visibility = View.VISIBLE
        infoBinding.root.visibility = View.GONE
        noLocationBinding.noLocationText.text = context.getString(
            R.string.quec_family_weather_admin_not_set_location
        )
        noLocationBinding.noLocationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    /** 显示天气内容并刷新 */
    private fun showWeather() {
        // 兜底：功能关闭时不显示
        if (!WeatherRepository.instance().isWeatherEnabled(familyId)) {
            // When weather is disabled, this returns before changing visibility and before any
            // fetch. Both child views keep whatever visibility they already had.
            return
        }

        noLocationBinding.root.visibility = View.GONE
        infoBinding.root.visibility = View.VISIBLE

        // With no cached data, a placeholder model is built. Its unit is metric in the China area
        // and imperial elsewhere, and its temperature and humidity are set to "--".
        val weatherModel = WeatherRepository.instance().getCachedWeather(familyId)
            ?: QuecWeatherNowModel().also {
                // 无缓存时展示兜底态（单位根据区域兜底，温度/湿度显示 --）
                it.unit = if (AppConfigHelper.isChinaArea) {
                    UnitSystem.METRIC.value
                } else {
                    UnitSystem.IMPERIAL.value
                }
                it.humidity = "--"
                it.temperature = "--"
            }
        currentModel = weatherModel
        bindWeatherModel(weatherModel)
        // The fetch callback discards its result. The card changes only when onWeatherDataUpdate
        // delivers data for this family.
        requestWeatherUpdate()
    }

    // ---- Event bus ----

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so this check keeps a
            // repeated attach from failing.
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 注销事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering on detach stops the handlers from touching views that are off screen
            // and releases the bus's reference to this card.
            EventBus.getDefault().unregister(this)
        }
    }

    // ---- 数据请求 ----

    /**
     * 请求天气更新
     */
    private fun requestWeatherUpdate() {
        familyCoordinates?.takeIf { it.isNotEmpty() }?.let {
            // 解析坐标为经纬度，不足 2 段跳过请求
            val parts = it.split(",")
            // For example, "120.15,30.28" gives longitude "120.15" and latitude "30.28". A lone
            // "120.15" has one part, so no request is made.
            if (parts.size < 2) {
                return@let
            }
            val latitude = parts[1].trim()
            val longitude = parts[0].trim()
            WeatherRepository.instance().fetchWeather(
                familyId = familyId,
                longitude = longitude,
                latitude = latitude,
                forceRefresh = false,
                callback = { _ -> }
            )
        }
    }

    // ---- Event handlers ----

    /** 响应温度单位切换事件，刷新当前温度与单位显示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemperatureUnitChange(event: QuecTemperatureUnitChangeEvent) {
        // Events for other families are ignored. Nothing updates until a model has been bound. The
        // temperature is reformatted through the family setting, while the unit label uses the
        // unit carried in the event.
        if (event.fid == familyId) {
            currentModel?.let {
                infoBinding.weatherTempText.text = WeatherTempFormatter.formatCurrentTemperature(familyId, it)
                infoBinding.weatherUnitText.text = context.getString(
                    WeatherResMapper.getTemperatureUnitStringRes(event.unit)
                )
            }
        }
    }

    /** 响应天气数据更新事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherDataUpdate(event: QuecWeatherDataUpdateEvent) {
        if (event.fid == familyId) {
            // The model is stored before binding, so a later unit change reformats this newer data
            // rather than the older data.
            currentModel = event.weatherModel
            bindWeatherModel(event.weatherModel)
        }
    }

    /** 响应天气功能开关变化事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherSwitchChange(event: QuecWeatherSwitchChangeEvent) {
        // This handler reacts only to the switch being turned on, and only when a location exists.
        // showWeather then checks the repository's enabled flag again.
        if (event.fid == familyId && event.enabled) {
            if (!familyCoordinates.isNullOrEmpty()) {
                showWeather()
            }
        }
    }

    companion object

    // ---- Interaction ----

    private fun setupListeners() {
        // 长按回调首页编辑；点击按坐标与权限分别处理
        setOnLongClickListener {
            // Returning true consumes the long press, so a click does not also fire after it.
            handleHomeEditLongClick(it)
            true
        }
        // With a location, a click opens the family weather service. Without one, only editors get
        // a click that opens location settings, and role 3 gets no click listener at all.
        if (!familyCoordinates.isNullOrEmpty()) {
            setOnClickListener {
                handleWeatherClick(it)
            }
        } else if (hasEditPermission()) {
            setOnClickListener {
                handleLocationSettingClick(it)
            }
        }
    }

    private fun handleHomeEditLongClick(view: View) {
        // The long-press haptic plays before the optional callback runs. If the callback is null,
        // only the haptic happens.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onHomeEditLongClick?.invoke(context)
    }

    private fun handleWeatherClick(view: View) {
        // The member role is forwarded so the weather service receives the same role this card
        // uses.
        FamilyWeatherService.getInstance().bindFamilyWeather(context, familyId, memberRole)
    }

    private fun handleLocationSettingClick(view: View) {
        onLocationSettingClick?.invoke(context)
    }

    // ---- Permission ----

    // 角色 3 无编辑权限
    private fun hasEditPermission(): Boolean {
        // For example, role 3 returns false, and any other value, including 0 or a negative
        // number, returns true.
        return memberRole != 3
    }
}
