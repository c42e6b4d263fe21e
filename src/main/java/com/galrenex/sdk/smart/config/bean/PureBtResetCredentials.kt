/*
 * Holds the result of a credential reset over Bluetooth, splitting the devices into those that got
 * new reset credentials and those that failed with a message.
 */
package com.galrenex.sdk.smart.config.bean

import com.galrenex.basic.common.entity.QuecBaseModel

class PureBtResetCredentials : QuecBaseModel {

    var successList: List<ResetCredential>? = null

    var failedList: List<FailedResetCredential>? = null

    class ResetCredential : QuecBaseModel {
        var pk: String? = null
        var dk: String? = null
        var resetCredentials: String? = null
    }  class FailedResetCredential : QuecBaseModel {
        var pk: String? = null
        var dk: String? = null
        var msg: String? = null

    }


}
