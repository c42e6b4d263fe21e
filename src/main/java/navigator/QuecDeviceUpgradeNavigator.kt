/*
 * Forwards every argument unchanged to OtaManager's upgrade navigator and always adds false as the
 * last argument.
 */
package navigator

import android.content.Context
import ota.OtaManager

/** The panel's way to one device's upgrade screen. */
object QuecDeviceUpgradeNavigator {
    fun navigate(context: Context, deviceKey: String?, productKey: String?, deviceStatus: Int, notFirstLoad: Boolean,
                 planId: Long, deviceModel: String?) {
        OtaManager.DeviceUpgradeNavigator.openUpgradeDetail(context, deviceKey, productKey, deviceStatus, notFirstLoad,
            planId, deviceModel, false)
    }
}
