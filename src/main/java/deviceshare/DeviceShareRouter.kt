package deviceshare

import android.content.Context
import android.os.Bundle
import app.route.RouteManager
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel

/** Opens the share guide (route device_share_activity) for a device given as JSON. */
object DeviceShareRouter {
    @JvmStatic
    fun openDeviceShare(context: Context, deviceJson: String?, isOnline: Boolean) {
        val device = GsonUtils.fromJson2(deviceJson, DeviceModel::class.java) ?: return
        val bundle = Bundle()
        bundle.putString("pk", device.productKey)
        bundle.putString("dk", device.deviceKey)
        bundle.putString("deviceName", device.deviceName)
        bundle.putString("gdid", device.gdid)
        bundle.putBoolean("isOnline", isOnline)
        RouteManager.getInstance().navigate(context, "device_share_activity", bundle)
    }
}
