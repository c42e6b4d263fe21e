/*
 * Implements MainService by handing tab and activity actions to the MainTabUtil singleton, and
 * navigation to RouteManager under the "QUEC_MAIN_MAIN_ACTIVITY" route key. The main path is
 * switchTabAndPanel. When it is called from an Activity that AppRouter reports as the main
 * activity, it moves to the requested tab and parses the device JSON from the bundle. It then
 * passes the bundle to changeBusinessPanel only if that device differs from the one on screen and
 * is found in the device list. In other cases it routes to the main activity, carrying the
 * position and the bundle as extras. switchTab and switchToTab3 both go through it.
 */
package main.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import logger.Logger2
import app.main.tab.MainTabUtil
import app.route.RouteManager
import com.galrenex.basic.common.utils.CacheDataUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import session.DeviceSession
import router.AppRouter
import mainapi.MainService
import KeyValueStore.PreferenceHelper

class MainServiceImpl : MainService() {

    private val tag = "QuecMainServiceImpl"

    companion object {

        // 为true时表示禁用服务接口
        private var disabled = false

        /**
         * Exposes the flag written by setServiceDisabled. It lives in the companion, so one value
         * is shared by every instance; this class only stores it and never checks it itself.
         */
        fun isDisabled(): Boolean {
            return disabled
        }
    }

    override fun refreshActivityIfNeeded(context: Context) {
        MainTabUtil.getInstance().refreshActivityIfNeeded()
    }

    override fun setServiceDisabled(disable: Boolean) {
        disabled = disable
    }

    override fun showMainTab(context: Context) {
        MainTabUtil.getInstance().show()
    }

    override fun switchTabAndPanel(context: Context, position: Int, bundle: Bundle) {
        // Carries the tab position plus every bundle extra, so each fallback navigation below
        // opens the main activity with both.
        val intentData = Intent()
        intentData.putExtra(
            "quec_main_specified_tab_position",
            position
        )
        intentData.putExtras(bundle)
        if (context is Activity) {
            val isMain = AppRouter.getInstance().isMainActivity(
                context
            )
            if (isMain) {
                // The "" default makes the isEmpty check catch a missing key as well as an empty
                // value. The variable is reused further down to hold the cached list JSON.
                var deviceInfo =
                    bundle.getString(
                        "quec_main_panel_device_MODEL",
                        ""
                    )
                Logger2.d(tag, "deviceInfo = $deviceInfo")
                if (TextUtils.isEmpty(deviceInfo)) {
                    Logger2.e(tag, "错误::设备信息为空!!")
                    RouteManager.getInstance()
                        .navigateWithIntent(context, "QUEC_MAIN_MAIN_ACTIVITY", intentData)
                    return
                }
                // The tab switch happens before the JSON is parsed, so it still takes effect when
                // parsing fails or a later check returns early.
                MainTabUtil.getInstance().navigateTo(position)
                val deviceMode = GsonUtils.fromJson2(deviceInfo, DeviceModel::class.java)
                if (deviceMode == null) {
                    Logger2.e(tag, "错误::设备信息为空!!")
                    return
                }

                if (MainTabUtil.getInstance().isPanelMissing) {
                    Logger2.d(tag, "业务面板不切换")
                    return
                }

                if (MainTabUtil.getInstance().hasCurrentProductKey()) {
                    val currentDevice = MainTabUtil.getInstance().getCurrentDevice()
                    // Matching productKey and deviceKey means the requested device is already on
                    // screen. TextUtils.equals treats two nulls as equal.
                    if (TextUtils.equals(
                            currentDevice.productKey,
                            deviceMode.productKey
                        ) && TextUtils.equals(
                            currentDevice.deviceKey,
                            deviceMode.deviceKey
                        )
                    ) {
                        Logger2.d(tag, "当前设备正在显示,不切换")
                        return
                    }
                    var list = MainTabUtil.getInstance().getDeviceModels()
                    // When no list is held in memory, the home cache is read, keyed by the "uid"
                    // preference (default ""), and parsed as a DeviceModel list.
                    if (list == null || list.isEmpty()) {
                        // 内存中无设备列表时从首页缓存中恢复
                        val uid = PreferenceHelper.getInstance().getString(
                            "uid",
                            ""
                        )
                        deviceInfo = CacheDataUtils.getHomeCacheValue(uid)
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            list = GsonUtils.listFromJson(
                                deviceInfo,
                                DeviceModel::class.java
                            )
                            // Writes the restored list back, so later calls find it in memory and
                            // skip the cache read.
                            MainTabUtil.getInstance().setDeviceModels(list)
                        }
                    }
                    if (list == null || list.isEmpty()) {
                        Logger2.d(tag, "错误::当前设备列表为空!!")
                        return
                    }
                    // Linear search by productKey and deviceKey. The first match hands the
                    // original bundle to changeBusinessPanel, which reads the same device JSON key
                    // again.
                    for (model in list) {
                        if (TextUtils.equals(
                                model.productKey,
                                deviceMode.productKey
                            ) && TextUtils.equals(
                                model.deviceKey,
                                deviceMode.deviceKey
                            )
                        ) {
                            changeBusinessPanel(context, bundle)
                            return
                        }
                    }
                    Logger2.d(tag, "list = " + GsonUtils.toJson2(list))
                    Logger2.e(tag, "错误::设备列表未发现该设备!!")
                } else {
                    // With no current product key, nothing changes beyond the tab switch already
                    // made above.
                    Logger2.e(tag, "错误::当前非业务非设备面板显示!!")
                }
            } else {
                // The context is an Activity but not the main one, so the main activity is opened
                // with the tab position and the extras.
                RouteManager.getInstance()
                    .navigateWithIntent(context, "QUEC_MAIN_MAIN_ACTIVITY", intentData)
            }
        } else {
            // A non-Activity context such as an application context always takes the routing path.
            RouteManager.getInstance()
                .navigateWithIntent(context, "QUEC_MAIN_MAIN_ACTIVITY", intentData)
        }
    }

    override fun switchToTab3(context: Context) {
        switchTab(
            context,
            MainTabUtil.getInstance().getTab3Index()
        )
    }

    override fun getMainActivityClass(context: Context): Class<out Activity> {
        return RouteManager.getInstance()
            .getActivityClass("QUEC_MAIN_MAIN_ACTIVITY")
    }

    override fun getWelcomeActivityClass(context: Context): Class<out Activity> {
        return RouteManager.getInstance()
            .getActivityClass("QUEC_MAIN_WELCOME_ACTIVITY")
    }

    override fun refreshActivity(context: Context) {
        MainTabUtil.getInstance().refreshActivity()
    }

    /**
     * The empty Bundle has no device JSON, so on the main activity switchTabAndPanel logs an error
     * and re-navigates to the main activity with only the tab position.
     */
    override fun switchTab(context: Context, position: Int) {
        switchTabAndPanel(context, position, Bundle())
    }

    override fun switchDevicePanel(context: Context?, deviceInfo: String?) {
        // Null, empty and whitespace-only input are all rejected here, before any JSON parsing.
        if (deviceInfo == null || deviceInfo.isBlank()) {
            Logger2.e(tag, "switchDevicePanel::deviceInfo is empty!")
            return
        }
        var deviceMode: DeviceModel?
        deviceMode = GsonUtils.fromJson2(deviceInfo, DeviceModel::class.java)
        MainTabUtil.getInstance().onDeviceChanged(deviceMode)
    }

    override fun hideMainTab(context: Context) {
        MainTabUtil.getInstance().hide()
    }

    override fun startMainActivity(context: Context) {
        RouteManager.getInstance()
            .navigateWithIntent(
                context,
                "QUEC_MAIN_MAIN_ACTIVITY",
                Intent()
            )
    }

    override fun restartMainActivity(context: Context) {
        val intent = Intent()
        // CLEAR_TASK combined with NEW_TASK ends the existing task and starts the main activity as
        // the root of a fresh one.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        RouteManager.getInstance()
            .navigateWithIntent(
                context,
                "QUEC_MAIN_MAIN_ACTIVITY",
                intent
            )
    }

    override fun changeBusinessPanel(context: Context, bundle: Bundle?) {
        Logger2.d(
            tag,
            "changeBusinessPanel"
        )
        if (bundle != null) {
            // The "" default covers a missing key. The null check below covers a key stored with a
            // null value. A null bundle makes the whole method do nothing.
            var deviceModelStr =
                bundle.getString("quec_main_panel_device_MODEL", "")
            if (deviceModelStr != null && !deviceModelStr.isBlank()) {
                // The raw JSON string is passed on unparsed, leaving DeviceSession to interpret
                // it.
                DeviceSession.getInstance().switchDevice(context, deviceModelStr)
                return
            }
            Logger2.e(tag, "deviceModelStr is empty!")
        }
    }

    override fun reloadCurrentTab(context: Context) {
        MainTabUtil.getInstance().reloadCurrentTab()
    }

}
