package com.galrenex.app.smart_home_sdk.devicebean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The form of bindDeviceWifi: a Wi-Fi device bound into a family with its auth code. */
open class BindWifi : QuecBaseModel {
    var authCode: String? = null
    var pk: String? = null
    var dk: String? = null
    var deviceName: String? = null
    var fid: String? = null
}
