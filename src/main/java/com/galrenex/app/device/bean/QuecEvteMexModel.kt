package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Result of a batch control: the devices the command reached and those it did not.
 */
data class QuecEvteMexModel(
    var successList: List<EvteMexResult>? = null,
    var failureList: List<EvteMexResult>? = null
) : QuecBaseModel {
    /**
     * One device of the result, with the ticket of its command or the reason it failed.
     */
    data class EvteMexResult(
        var productKey: String? = null,
        var deviceKey: String? = null,
        var ticket: String? = null,
        var msg: String? = null
    ) : QuecBaseModel
}
