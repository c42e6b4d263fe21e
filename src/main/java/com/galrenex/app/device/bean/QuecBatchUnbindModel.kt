package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Result of a batch unbind: per device, whether it is unbound and how many bindings it still has.
 */
data class QuecBatchUnbindModel(
    var successList: List<QuecBatchUnbindDeviceModel>? = null,
    var failureList: List<QuecBatchUnbindDeviceModel>? = null
) : QuecBaseModel {
    /**
     * One device of an unbind: bindingSum is the number of users still bound to it after the unbind.
     */
    data class QuecBatchUnbindDeviceModel(
        var pk: String? = null,
        var dk: String? = null,
        var bindingSum: Int = 0,
        var code: Int = 0,
        var msg: String? = null
    ) : QuecBaseModel
}
