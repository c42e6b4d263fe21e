/*
 * Builds the route arguments for the share guide from one device and opens it through the route
 * manager. The JSON form parses the device first, then hands it to the model form, so both paths
 * fill the same bundle.
 */
package deviceshare

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.route.RouteManager
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel

/** Opens the share guide (route device_share_activity) for a device. */
object DeviceShareRouter {
    /** The device given as JSON, as the offline popup holds it. */
    @JvmStatic
    fun openDeviceShare(context: Context, deviceJson: String?, isOnline: Boolean) {
        // If parsing gives null, the method returns and no screen opens.
        val device = GsonUtils.fromJson2(deviceJson, DeviceModel::class.java) ?: return
        openDeviceShare(context, device, isOnline)
    }

    @JvmStatic
    fun openDeviceShare(context: Context?, device: DeviceModel, isOnline: Boolean) {
        val bundle = Bundle()
        bundle.putString("pk", device.productKey)
        bundle.putString("dk", device.deviceKey)
        bundle.putString("deviceName", device.deviceName)
        bundle.putInt("isNative", device.isNative)
        bundle.putInt("isMatter", device.isMatter)
        // gdid goes in only for a device that has one and carries no share code, that is, one not
        // shared with the user.
        if (!TextUtils.isEmpty(device.gdid) && TextUtils.isEmpty(device.shareCode)) {
            bundle.putString("gdid", device.gdid)
        }
        // Stored even when matterInfo is null.
        bundle.putSerializable("matterInfo", device.matterInfo)
        bundle.putBoolean("isOnline", isOnline)
        // The context may be null; it is passed to the route manager as it is.
        RouteManager.getInstance().navigate(context, "device_share_activity", bundle)
    }
}
