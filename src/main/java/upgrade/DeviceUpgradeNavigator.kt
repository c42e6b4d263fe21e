package upgrade

import android.content.Context
import android.os.Bundle
import app.route.RouteManager
import ota.OtaManager

/** The RN device module's way to the upgrade screens of a device. */
object DeviceUpgradeNavigator {
    fun openUpgradePage(context: Context, deviceKey: String?, productKey: String?, deviceStatus: Int,
                        notFirstLoad: Boolean, planId: Long) {
        OtaManager.DeviceUpgradeNavigator.openUpgradeDetail(context, deviceKey, productKey, deviceStatus, notFirstLoad,
            planId, null, false)
    }

    /** The device's firmware versions (route "quec_ota_upgrade_single_version"). */
    fun openUpgradeSelect(context: Context, deviceKey: String?, productKey: String?) {
        val bundle = Bundle()
        bundle.putString("quec_ota_upgrade_product_dk", deviceKey)
        bundle.putString("quec_ota_upgrade_product_pk", productKey)
        RouteManager.getInstance().navigate(context, "quec_ota_upgrade_single_version", bundle)
    }
}
