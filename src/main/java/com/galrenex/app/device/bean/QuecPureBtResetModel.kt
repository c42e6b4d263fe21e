package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Reset credentials of pure-BT devices, per device.
 */
data class QuecPureBtResetModel(
    var successList: List<Credentials>? = null,
    var failureList: List<Any>? = null
) : QuecBaseModel {
    /** One device's reset credentials, which its reset command carries. */
    data class Credentials(
        var pk: String? = null,
        var dk: String? = null,
        var resetCredentials: String? = null,
    )
}
