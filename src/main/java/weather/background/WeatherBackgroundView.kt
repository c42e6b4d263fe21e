/*
 * Switches a screen background among three weather themes: a plain image, a full-screen image, or
 * an animated weather view placed inside a frame container, keeping only the matching view
 * visible. bind stores the family id, registers with EventBus and applies the first theme.
 * Theme-change events for the same id then reapply the theme on the main thread. The current theme
 * and the animation view are shared state: the lifecycle hooks act on the animation only under
 * WEATHER_THEME, and release is the only place that unregisters from EventBus and tears the
 * animation down.
 */
package weather.background

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.galrenex.business.family.theme.api.event.QuecThemeChangeEvent
import com.galrenex.business.family.weather.api.view.QuecWeatherAnimView
import notifier.MemberEventNotifier
import family.weather.FamilyWeatherService
import family.weather.theme.WeatherTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherBackgroundView(
    private val context: Context,
    viewbg: ImageView,
    ivFullScreenBg: ImageView,
    flWeatherAnim: FrameLayout
) {

    private val bgImageView = viewbg
    private val fullScreenImageView = ivFullScreenBg
    private val weatherAnimContainer = flWeatherAnim

    /**
     * The animation view currently in the container, or null when none is shown.
     */
    private var weatherAnimView: QuecWeatherAnimView? = null
    /**
     * Set by bind; while it is null, showWeatherAnim does nothing.
     */
    private var fid: String? = null

    /**
     * Builds a new animation view for the bound family id and starts it, returning early if bind
     * has not run yet.
     */
    private fun showWeatherAnim() {
        val f = fid ?: return
        // Removing the old view first keeps at most one animation in the container when the
        // weather theme is applied again.
        removeWeatherAnim()
        val view = FamilyWeatherService.getInstance().createAnimView(context, f)
        weatherAnimContainer.addView(view)
        weatherAnimView = view
        view.startAnimation()
    }

    /**
     * Stops the animation before detaching it and clears the reference, so later pause or start
     * calls become no-ops.
     */
    private fun removeWeatherAnim() {
        weatherAnimView?.let {
            it.stopAnimation()
            weatherAnimContainer.removeView(it)
        }
        weatherAnimView = null
    }

    /**
     * Starts as SIMPLE_1 until bind or applyTheme sets it.
     */
    private var themeType: WeatherTheme = WeatherTheme.SIMPLE_1

    fun release() {
        // The registration check lets release run before bind or run twice without an unregister
        // call.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        removeWeatherAnim()
    }

    fun onPause(){
        if (themeType == WeatherTheme.WEATHER_THEME){
            weatherAnimView?.pauseAnimation()
        }
    }

    fun bind(fid: String, themeType: WeatherTheme){
        this.fid = fid
        // EventBus throws if the same subscriber registers twice, so repeated bind calls only
        // register once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        applyTheme(themeType)
    }

    /**
     * Runs on the main thread so the view changes are made on the UI thread; events for any other
     * family id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChange(event: QuecThemeChangeEvent){
        if(event.fid == fid) applyTheme(event.themeType)
    }

    /**
     * Each known theme shows one view and hides the other two. For example, switching from
     * WEATHER_THEME to SIMPLE_2 shows the full-screen image, hides the container, and stops and
     * removes the animation. Any other theme value is stored but changes no view.
     */
    fun applyTheme(themeType: WeatherTheme) {
        this.themeType = themeType
        when (themeType) {
            WeatherTheme.SIMPLE_1 -> {
                bgImageView.visibility = View.VISIBLE
                fullScreenImageView.visibility = View.GONE
                weatherAnimContainer.visibility = View.GONE
                val imgId: Drawable =
                    MemberEventNotifier.getInstance().getBackgroundDrawable(context, themeType)
                bgImageView.setImageDrawable(imgId)
                removeWeatherAnim()
            }

            WeatherTheme.SIMPLE_2 -> {
                fullScreenImageView.visibility = View.VISIBLE
                val imgId: Drawable =
                    MemberEventNotifier.getInstance().getBackgroundDrawable(context, themeType)
                fullScreenImageView.setImageDrawable(imgId)
                bgImageView.visibility = View.GONE
                weatherAnimContainer.visibility = View.GONE
                removeWeatherAnim()
            }

            WeatherTheme.WEATHER_THEME -> {
                weatherAnimContainer.visibility = View.VISIBLE
                // A fresh animation view is built on every call, so reapplying this theme restarts
                // the animation from a new view.
                showWeatherAnim()
                bgImageView.visibility = View.GONE
                fullScreenImageView.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Restarts only the existing animation view and creates none, so it does nothing after the
     * animation has been removed.
     */
    fun onResume() {
        if (themeType == WeatherTheme.WEATHER_THEME){
            weatherAnimView?.startAnimation()
        }
    }

    /**
     * Pauses the animation while hidden and restarts it when shown again, only under the weather
     * theme.
     */
    fun onHiddenChanged(hidden: Boolean){
        if (themeType == WeatherTheme.WEATHER_THEME){
            if (hidden) weatherAnimView?.pauseAnimation()
            else weatherAnimView?.startAnimation()
        }
    }

    /**
     * Passing true hides all three views and pauses the animation. Passing false reapplies the
     * stored theme, which rebuilds the animation view for WEATHER_THEME.
     */
    fun setShown(show: Boolean){
        if (show){
            bgImageView.visibility = View.GONE
            fullScreenImageView.visibility = View.GONE
            weatherAnimContainer.visibility = View.GONE
            weatherAnimView?.pauseAnimation()
        } else {
            applyTheme(themeType)
        }
    }
}
