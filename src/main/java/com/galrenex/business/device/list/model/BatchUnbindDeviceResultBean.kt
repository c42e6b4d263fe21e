/*
 * Holds the result of a batch unbind as two nullable lists. failList holds devices that were not
 * unbound, each with a code and msg. successList holds those that were, each with a bindingSum.
 * Entries in both lists carry pk, dk, gdid and shareCode.
 */
package com.galrenex.business.device.list.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

class BatchUnbindDeviceResultBean: QuecBaseModel, Serializable {

    //失败的
    var failList: List<FailUnbindDevice>? = null
    //成功的
    var successList: List<SuccessUnbindDevice>? = null

    class FailUnbindDevice: QuecBaseModel {
        var code = 0
        var dk: String? = null
        var gdid: String? = null
        var msg: String? = null
        var pk: String? = null
        var shareCode: String? = null
    }

    class SuccessUnbindDevice: QuecBaseModel {
        var bindingSum = 0
        var dk: String? = null
        var gdid: String? = null
        var pk: String? = null
        var shareCode: String? = null
    }
}
