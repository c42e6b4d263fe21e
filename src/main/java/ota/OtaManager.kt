/*
 * Opens the firmware upgrade screens through RouteManager by route name. The list screen takes no
 * arguments, while a single device's screen gets its details in a Bundle.
 */
package ota

import android.content.Context
import android.os.Bundle
import app.route.RouteManager

/**
 * The firmware upgrade screens as other modules open them: the pending-upgrade list (route
 * "quec_ota_upgrade_list") and one device's upgrade (route "quec_ota_upgrade_single").
 */
object OtaManager {

    /**
     * The list screen gets a null Bundle, so it takes nothing from its caller.
     */
    fun openUpgrade(context: Context) {
        RouteManager.getInstance().navigate(context, "quec_ota_upgrade_list", null)
    }

    class DeviceUpgradeNavigator {
        companion object {
            /** One device's upgrade screen; deviceModel is the device's JSON (may be null). */
            fun openUpgradeDetail(
                context: Context, deviceKey: String?, productKey: String?, deviceStatus: Int,
                notFirstLoad: Boolean, planId: Long, deviceModel: String?, fromList: Boolean,
            ) {
                // Each argument goes under its own key, and a null deviceKey, productKey or
                // deviceModel is stored as null rather than skipped.
                val bundle = Bundle()
                bundle.putString("quec_ota_upgrade_product_dk", deviceKey)
                bundle.putString("quec_ota_upgrade_product_pk", productKey)
                bundle.putInt("quec_ota_upgrade_device_status", deviceStatus)
                bundle.putBoolean("quec_ota_upgrade_is_not_first_load", notFirstLoad)
                bundle.putLong("quec_ota_upgrade_plan_id", planId)
                bundle.putString("quec_ota_upgrade_device_model", deviceModel)
                bundle.putBoolean("quec_ota_upgrade_form_list", fromList)
                RouteManager.getInstance().navigate(context, "quec_ota_upgrade_single", bundle)
            }

            @JvmStatic
            fun startUpgrade(
                context: Context, deviceKey: String?, productKey: String?, deviceStatus: Int,
                notFirstLoad: Boolean, planId: Long, deviceModel: String?, fromList: Boolean,
            ) = openUpgradeDetail(context, deviceKey, productKey, deviceStatus, notFirstLoad, planId, deviceModel, fromList)
        }
    }
}
