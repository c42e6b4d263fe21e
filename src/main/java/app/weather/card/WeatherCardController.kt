/*
 * Manages one weather card view inside a container for a bound family and ties its visibility to
 * the top spacing of the list and empty views. bind drops any earlier card, adds a new one with
 * 12dp side and 8dp vertical margins, and subscribes to the event bus once; unbind undoes both.
 * Switch events for the bound family and direct refreshVisibility calls show the container only
 * when the switch is on and the common tab is active, then reset the margins.
 */
package app.weather.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.device2.ViewMarginHelper
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.family.weather.api.event.QuecWeatherSwitchChangeEvent
import com.galrenex.business.family.weather.api.view.QuecWeatherCardView
import event.EventDispatcher
import org.greenrobot.eventbus.Subscribe
import family.weather.FamilyWeatherService
import org.greenrobot.eventbus.ThreadMode

/**
 * 家庭天气卡片生命周期管理器，将天气卡片的创建、绑定、解绑、显隐与列表间距统一收敛。
 *
 *
 * 职责：
 * - 管理 [QuecWeatherCardView] 的挂载与移除；
 * - 监听 [QuecWeatherSwitchChangeEvent] 并自动同步显隐；
 * - 根据天气卡片显隐动态调整设备列表视图与空状态视图的top间距。
 */
internal class WeatherCardController(
    /** 父容器（天气卡片挂入） */
    private val container: ViewGroup,
    /** 设备列表视图，间距联动 */
    private val deviceListView: View?,
    /** 空状态视图，间距联动 */
    private val emptyView: View?,
    /** 常用场景视图，可见时不再额外留出间距 */
    private val commonSceneView: View?,
) {

    private var weatherCard: QuecWeatherCardView? = null
    private var familyId: String? = null
    /**
     * Holds the last common-tab flag passed to refreshVisibility, which switch events reuse
     * because they carry no tab state; it starts as true.
     */
    private var commonTab = true

    /** 移除并清空天气卡片实例 */
    private fun removeWeatherCard() {
        if (weatherCard != null) {
            container.removeView(weatherCard)
        }
        weatherCard = null
    }

    // 天气卡片显隐后，设备列表 / 空状态这两个视图要不要往上撑占位
    private fun updateViewMargins(h5Showing: Boolean) {
        val context = container.context
        // 天气卡片和常用场景视图都没显示的时候才需要把设备列表、空状态这两个视图往上撑一撑
        val space =
            if (h5Showing || commonSceneView?.visibility == View.VISIBLE) 0
            else DisplayUtils.dpToPx(context, 15f)
        // 空状态视图的top间距稍微小一些
        val spaceEmpty =
            if (h5Showing || commonSceneView?.visibility == View.VISIBLE) 0
            else DisplayUtils.dpToPx(context, 12f)
        val topMarginHelper = ViewMarginHelper
        topMarginHelper.setTopMargin(deviceListView, space)
        topMarginHelper.setTopMargin(emptyView, spaceEmpty)
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherSwitchChange(event: QuecWeatherSwitchChangeEvent) {
        // Events are ignored before bind sets a family, or when they belong to another family.
        if (familyId == null || event.fid != familyId) return
        refreshVisibility(event.enabled, commonTab)
    }

    /**
     * 使用给定家庭上下文创建并挂载天气卡片。
     * 旧实例会被先移除。
     */
    fun bind(context: Context, familyId: String, memberRole: Int, familyCoordinates: String?) {
        // Removing first keeps at most one card in the container across repeated binds.
        removeWeatherCard()

        this.familyId = familyId
        this.weatherCard = FamilyWeatherService.getInstance().createCardView(
            context,
            familyId,
            memberRole,
            familyCoordinates
        )

        val margin = DisplayUtils.dpToPx(context, 12f)
        val vMargin = DisplayUtils.dpToPx(context, 8f)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(margin, vMargin, margin, vMargin)
        container.addView(weatherCard, layoutParams)

        // The check stops repeated bind calls from registering this controller twice.
        if (!EventDispatcher.getInstance().isSubscribed(this)) {
            EventDispatcher.getInstance().subscribe(this)
        }
    }

    /** 从事件总线反注册，移除天气卡片。 */
    fun unbind() {
        if (EventDispatcher.getInstance().isSubscribed(this)) {
            EventDispatcher.getInstance().unsubscribe(this)
        }
        removeWeatherCard()
    }

    /** 天气卡片显隐，同步间距 */
    fun refreshVisibility(weatherCardSwitchOn: Boolean, commonTab: Boolean) {
        this.commonTab = commonTab
        // Example: switch on but commonTab false gives visible false, so the container is GONE and
        // the margins are set as if the card were hidden.
        val visible = weatherCardSwitchOn && commonTab
        container.visibility = if (visible) View.VISIBLE else View.GONE
        updateViewMargins(visible)
    }
}
