package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The device bind (MQTT) address reply as sent: {code, msg, data}. */
data class DeviceBindAddrBean(
    var code: Int = 0,
    var msg: String? = null,
    var data: Any? = null,
) : QuecBaseModel {
    /** The data part (stored under QUEC_MQ_RE_STR): the device-side broker addresses by connection type. */
    data class DataDto(
        var tcpAddr: String? = null,
        var tlsAddr: String? = null,
        var cerAddr: String? = null,
        var pskAddr: String? = null,
    )
}
