/*
 * Fetches a device's details from the binding server and folds one device record into another.
 * fetchDeviceInfo sends a GET to the deviceInfo path under the binding URL, with product key and
 * device key as query parameters, and leaves the parsed QuecDeviceModel or the failure to the
 * caller's callback. mergeDeviceInfo copies from a second record onto an existing one field by
 * field, and only where the second record has a value, so fields it lacks keep their old contents.
 * The two methods are independent and neither calls the other.
 */
package app.iot.util

import android.text.TextUtils
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import http.HttpMethod
import session.ServerUrls

object DeviceInfoFetcher {

    fun fetchDeviceInfo(
        deviceKey: String,
        productKey: String,
        callback: QuecCallback<QuecDeviceModel>
    ) {
        // A key with an empty value is left out of the query instead of being sent blank; if both
        // are empty the request carries no parameters.
        val requestParams = HashMap<String, String>()
        if (!TextUtils.isEmpty(productKey)) {
            requestParams["pk"] = productKey
        }
        if (!TextUtils.isEmpty(deviceKey)) {
            requestParams["dk"] = deviceKey
        }
        // The call is asynchronous: this method returns at once, and the outcome arrives later
        // through callback.
        QuecHttp.requestAsync(
            ServerUrls.getBindingUrl() + "/enduserapi/deviceInfo",
            HttpMethod.GET,
            QuecDeviceModel::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = requestParams
            },
            callback
        )
    }

    /**
     * Changes device in place and only reads newDevice. Strings count as present when non-null and
     * non-empty, numbers when greater than zero, and objects when non-null.
     */
    fun mergeDeviceInfo(device: QuecDeviceModel, newDevice: QuecDeviceModel) {
        // An empty string in newDevice cannot clear a field: productKey "" leaves the old product
        // key as it is.
        if (!newDevice.productKey.isNullOrEmpty()) {
            device.productKey = newDevice.productKey
        }
        if (!newDevice.deviceKey.isNullOrEmpty()) {
            device.deviceKey = newDevice.deviceKey
        }
        if (!newDevice.random.isNullOrEmpty()) {
            device.random = newDevice.random
        }
        if (!newDevice.verified.isNullOrEmpty()) {
            device.verified = newDevice.verified
        }
        if (!newDevice.deviceName.isNullOrEmpty()) {
            device.deviceName = newDevice.deviceName
        }
        if (!newDevice.productIcon.isNullOrEmpty()) {
            device.productIcon = newDevice.productIcon
        }
        if (!newDevice.ip.isNullOrEmpty()) {
            device.ip = newDevice.ip
        }
        if (!newDevice.firstItemCode.isNullOrEmpty()) {
            device.firstItemCode = newDevice.firstItemCode
        }
        if (!newDevice.firstItemName.isNullOrEmpty()) {
            device.firstItemName = newDevice.firstItemName
        }
        if (!newDevice.secondItemName.isNullOrEmpty()) {
            device.secondItemName = newDevice.secondItemName
        }
        if (!newDevice.secondItemCode.isNullOrEmpty()) {
            device.secondItemCode = newDevice.secondItemCode
        }
        if (!newDevice.lowPowerCache.isNullOrEmpty()) {
            device.lowPowerCache = newDevice.lowPowerCache
        }
        if (!newDevice.accessType.isNullOrEmpty()) {
            device.accessType = newDevice.accessType
        }
        if (!newDevice.activeTime.isNullOrEmpty()) {
            device.activeTime = newDevice.activeTime
        }
        if (!newDevice.authCode.isNullOrEmpty()) {
            device.authCode = newDevice.authCode
        }
        if (!newDevice.authKey.isNullOrEmpty()) {
            device.authKey = newDevice.authKey
        }
        if (!newDevice.bindType.isNullOrEmpty()) {
            device.bindType = newDevice.bindType
        }
        if (!newDevice.btPwd.isNullOrEmpty()) {
            device.btPwd = newDevice.btPwd
        }
        if (!newDevice.deviceBindTime.isNullOrEmpty()) {
            device.deviceBindTime = newDevice.deviceBindTime
        }
        if (!newDevice.deviceCreateTime.isNullOrEmpty()) {
            device.deviceCreateTime = newDevice.deviceCreateTime
        }
        if (!newDevice.deviceStatus.isNullOrEmpty()) {
            device.deviceStatus = newDevice.deviceStatus
        }
        if (!newDevice.invaildTime.isNullOrEmpty()) {
            device.invaildTime = newDevice.invaildTime
        }
        if (!newDevice.lastConnTime.isNullOrEmpty()) {
            device.lastConnTime = newDevice.lastConnTime
        }
        if (!newDevice.lastOfflineTime.isNullOrEmpty()) {
            device.lastOfflineTime = newDevice.lastOfflineTime
        }
        if (!newDevice.locateType.isNullOrEmpty()) {
            device.locateType = newDevice.locateType
        }
        if (!newDevice.logoImage.isNullOrEmpty()) {
            device.logoImage = newDevice.logoImage
        }
        if (!newDevice.networkType.isNullOrEmpty()) {
            device.networkType = newDevice.networkType
        }
        if (!newDevice.ownerUid.isNullOrEmpty()) {
            device.ownerUid = newDevice.ownerUid
        }
        if (!newDevice.phone.isNullOrEmpty()) {
            device.phone = newDevice.phone
        }
        if (!newDevice.productName.isNullOrEmpty()) {
            device.productName = newDevice.productName
        }
        if (!newDevice.protocol.isNullOrEmpty()) {
            device.protocol = newDevice.protocol
        }
        if (!newDevice.shareCode.isNullOrEmpty()) {
            device.shareCode = newDevice.shareCode
        }
        if (!newDevice.signalStrength.isNullOrEmpty()) {
            device.signalStrength = newDevice.signalStrength
        }
        if (!newDevice.sn.isNullOrEmpty()) {
            device.sn = newDevice.sn
        }
        if (!newDevice.uid.isNullOrEmpty()) {
            device.uid = newDevice.uid
        }
        if (!newDevice.userName.isNullOrEmpty()) {
            device.userName = newDevice.userName
        }
        if (!newDevice.bindingCode.isNullOrEmpty()) {
            device.bindingCode = newDevice.bindingCode
        }
        if (!newDevice.deviceTag.isNullOrEmpty()) {
            device.deviceTag = newDevice.deviceTag
        }
        if (!newDevice.gdid.isNullOrEmpty()) {
            device.gdid = newDevice.gdid
        }
        if (!newDevice.permCode.isNullOrEmpty()) {
            device.permCode = newDevice.permCode
        }
        // Numeric fields use greater than zero, so zero or a negative value never overwrites, and
        // none of them can be reset to 0 through this merge.
        if (newDevice.capabilitiesBitmask > 0) {
            device.capabilitiesBitmask = newDevice.capabilitiesBitmask
        }
        if (newDevice.btLastUseTime > 0) {
            device.btLastUseTime = newDevice.btLastUseTime
        }
        // Example: device.port 8080 with newDevice.port 0 keeps 8080, while newDevice.port 9000
        // replaces it.
        if (newDevice.port > 0) {
            device.port = newDevice.port
        }
        // A newer version 3 replaces 2, but an older nonzero one such as 1 also replaces it, since
        // only the sign is checked.
        if (newDevice.version > 0) {
            device.version = newDevice.version
        }
        if (newDevice.deviceType > 0) {
            device.deviceType = newDevice.deviceType
        }
        // Object fields are replaced whole when non-null, not merged member by member.
        if (newDevice.extras != null) {
            device.extras = newDevice.extras
        }
        if (newDevice.matterMeta != null) {
            device.matterMeta = newDevice.matterMeta
        }
        // As with the other objects, a null matterInfo in newDevice keeps the existing value.
        if (newDevice.matterInfo != null) {
            device.matterInfo = newDevice.matterInfo
        }
    }
}
