package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The device bind (MQTT) address reply as sent: {code, msg, data}. */
data class DeviceBindAddrBean(
    var code: Int = 0,
    var msg: String? = null,
    var data: Any? = null,
) : QuecBaseModel
