/*
 * Mutable holder for one optional nested record of a device's keys, protocol and SDK versions,
 * firmware and MCU versions and id, all nullable.
 */
package com.galrenex.business.ota.upgrade.bean

import com.galrenex.basic.common.entity.QuecBaseModel

class DeviceInfoModel : QuecBaseModel {
    var deviceData: DeviceData? = null

    data class DeviceData(
        var deviceKey: String?,
        var productKey: String?,
        var dataProtocolVer: String?,
        var comProtocolVer: String?,
        var sdkVer: String?,
        var version: String?,
        var mcuVersion: String?,
        var deviceId: String?
    ) : QuecBaseModel
}
