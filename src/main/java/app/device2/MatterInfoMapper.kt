/*
 * Copies a QuecDeviceModel and its optional matterMeta into a MatterInfo, then wraps that with the
 * model's product and device keys in a DeviceRecord.
 */
package app.device2

import app.matter.DeviceRecord
import app.matter.ExtraData
import app.matter.OnlineStatus
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.matter.api.MatterInfo

object MatterInfoMapper {
    fun toMatterInfo(deviceModel: QuecDeviceModel): DeviceRecord {
        // The MatterInfo is named deviceRecord here, and matterInfo below holds the source meta;
        // the DeviceRecord itself is only built on return.
        val deviceRecord = MatterInfo()
        deviceRecord.productKey = deviceModel.productKey
        deviceRecord.deviceKey = deviceModel.deviceKey
        val matterInfo = deviceModel.matterMeta
        if (matterInfo != null) {
            deviceRecord.matterProductId = matterInfo.matterProductId
            deviceRecord.matterVersion = matterInfo.matterVersion
            deviceRecord.discriminator = matterInfo.discriminator
            deviceRecord.isNative = matterInfo.isNative
            deviceRecord.isMatter = matterInfo.isMatter
            // When matterMeta is present, its keys overwrite the model keys set just above, so the
            // inner record may hold keys that differ from the wrapper's.
            deviceRecord.deviceKey = matterInfo.deviceKey
            deviceRecord.productKey = matterInfo.productKey
            deviceRecord.nodeIdStr = matterInfo.nodeIdStr
            val tsp = OnlineStatus()
            val matterInfoOnlineStatus = matterInfo.onlineStatus
            // A missing online status still yields a fresh OnlineStatus, offline, with both times
            // 0, rather than leaving the field unset.
            if(matterInfoOnlineStatus != null) {
                tsp.isOnline = matterInfoOnlineStatus.isOnline
            } else {
                tsp.isOnline = false
            }
            tsp.onlineTime = matterInfoOnlineStatus?.onlineTime ?: 0L
            tsp.checkTime = matterInfoOnlineStatus?.checkTime ?: 0L
            deviceRecord.onlineStatus = tsp

            deviceRecord.extra = matterInfo.extra
            deviceRecord.deviceType = matterInfo.deviceType
            val extraDataMatter = matterInfo.extraData
            // Without source extra data, extraData keeps whatever MatterInfo starts with.
            if (extraDataMatter != null) {
                val matterExtraData = ExtraData()
                matterExtraData.version = extraDataMatter.version
                matterExtraData.deviceType = extraDataMatter.deviceType
                matterExtraData.endPointCount = extraDataMatter.endPointCount
                deviceRecord.extraData = matterExtraData
            }
        }
        // The wrapper always takes the outer model's keys, even when matterMeta supplied different
        // ones.
        return DeviceRecord(deviceModel.productKey, deviceModel.deviceKey, deviceRecord)
    }
}
