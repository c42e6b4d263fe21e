/*
 * Plays a looping Lottie weather animation for one fid and lays a full-size thunder-storm image
 * over it when the condition is THUNDER_STORM. The starting condition comes from the repository's
 * cached weather at construction. While the view is attached, main-thread EventBus events update
 * it. applyWeather stores the condition, reloads the animation only when the resolved name
 * changes, then shows or hides the thunder image. Start, pause and stop act on both layers, and
 * stop forgets the loaded name so the next update reloads.
 */
package com.galrenex.business.family.weather.ui.anim

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import app.family.url.WeatherCondition
import app.family.weather.WeatherResMapper
import weatherrepo.WeatherRepository

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.galrenex.business.family.weather.R
import com.galrenex.business.family.weather.api.event.QuecWeatherDataUpdateEvent
import com.galrenex.business.family.weather.api.event.QuecWeatherSwitchChangeEvent
import com.galrenex.business.family.weather.api.view.QuecWeatherAnimView
import com.galrenex.oem.config.utils.QuecDarkModeUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuecWeatherAnimViewImpl(
    context: Context,
    private val fid: String,
) : QuecWeatherAnimView(context) {
    /**
     * Once played, the animation loops without end and is stretched to fill the view.
     */
    private val lottieView = LottieAnimationView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        repeatCount = ValueAnimator.INFINITE
        scaleType = ImageView.ScaleType.FIT_XY
    }
    /**
     * Added after lottieView, so it is drawn on top of it; it starts hidden.
     */
    private val thunderView = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_XY
        visibility = View.GONE
    }
    /**
     * Null means nothing is loaded: the next load always plays, and startAnimation skips resuming.
     */
    private var animationName: String? = null
    private var weatherType: WeatherCondition = WeatherCondition.UNKNOWN

    init {
        addView(lottieView)
        addView(thunderView)
        val cachedWeather = WeatherRepository.getInstance().getCachedWeather(fid)
        // Without a cached entry, UNKNOWN is still mapped and loaded like any other condition.
        applyWeather(cachedWeather?.let { WeatherCondition.fromValue(it.weather) } ?: WeatherCondition.UNKNOWN)
    }

    /** 隐藏雷暴图。 */
    private fun hideThunderStorm() {
        // The Glide load is cleared only when the image is showing.
        if (thunderView.visibility == View.VISIBLE) {
            Glide.with(this).clear(thunderView)
            thunderView.visibility = View.GONE
        }
    }

    /** 根据天气类型更新雷暴图显示。 */
    private fun updateThunderView(weatherType: WeatherCondition) {
        if (weatherType == WeatherCondition.THUNDER_STORM) {
            showThunderStorm()
        } else {
            hideThunderStorm()
        }
    }

    /** 应用天气并刷新动画和雷暴图。 */
    private fun applyWeather(weatherType: WeatherCondition) {
        this.weatherType = weatherType
        loadAnimation(weatherType)
        updateThunderView(weatherType)
    }

    /** 按深色模式加载对应的 Lottie 动画。 */
    private fun loadAnimation(weatherType: WeatherCondition) {
        val context = context
        val isDarkMode = QuecDarkModeUtil.isDarkMode(context)
        val animationName = WeatherResMapper.getWeatherIconName(weatherType, isDarkMode)
        // An equal name returns early, so a repeated update with the same condition and mode does
        // not restart the playing animation. Dark mode is read on every call, so the name depends
        // on both.
        if (animationName == this.animationName) return
        this.animationName = animationName
        lottieView.setAnimation(animationName)
        lottieView.playAnimation()
    }

    /** 加载并显示雷暴图。 */
    private fun showThunderStorm() {
        // An image that is already visible with a drawable is not loaded again.
        if (thunderView.drawable != null && thunderView.visibility == View.VISIBLE) return
        thunderView.visibility = View.VISIBLE
        Glide.with(this).asDrawable()
            .load(R.drawable.quec_family_weather_thunder_storm)
            .into(thunderView)
    }

    /** 恢复播放天气动画，雷暴天气时显示雷暴图。 */
    override fun startAnimation() {
        // After stopAnimation, animationName is null, so this resumes nothing until new weather is
        // applied.
        if (animationName != null && !lottieView.isAnimating) lottieView.resumeAnimation()
        if (weatherType == WeatherCondition.THUNDER_STORM) showThunderStorm()
    }

    /** 停止并清空当前天气动画状态。 */
    override fun stopAnimation() {
        lottieView.cancelAnimation()
        // Rewinding to the first frame keeps the cancelled animation from stopping partway
        // through.
        lottieView.progress = 0F
        hideThunderStorm()
        // Clearing both values makes the next applyWeather load and play again, even for the same
        // condition.
        animationName = null
        weatherType = WeatherCondition.UNKNOWN
    }

    override fun onAttachedToWindow() {
        // EventBus rejects registering the same subscriber twice, hence the isRegistered check.
        super.onAttachedToWindow()
        /** 注册天气事件。 */
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The thunder image is cleared on detach. startAnimation or a new thunder update shows it
        // again.
        hideThunderStorm()
        /** 取消注册事件。 */
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherDataUpdate(event: QuecWeatherDataUpdateEvent) {
        // Events carrying a different fid are ignored.
        if (event.fid == fid) {
            applyWeather(WeatherCondition.fromValue(event.weatherModel.weather))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherSwitchChange(event: QuecWeatherSwitchChangeEvent) {
        // Only disabling reacts here; after a stop, playback returns with the next data update
        // event.
        if (event.fid == fid && !event.enabled) stopAnimation()
    }

    /** 暂停天气动画播放并隐藏雷暴图。 */
    override fun pauseAnimation() {
        // animationName is kept, so a later startAnimation resumes from the paused frame.
        if (lottieView.isAnimating) lottieView.pauseAnimation()
        hideThunderStorm()
    }
}
