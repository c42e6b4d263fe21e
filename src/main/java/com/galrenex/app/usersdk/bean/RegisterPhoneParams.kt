package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The body of a phone registration: the account, its code, the encrypted password and the agreed term versions. */
class RegisterPhoneParams : QuecBaseModel {
    var phone: String? = null
    var pwd: String? = null
    var smsCode: String? = null
    var random: String? = null
    var userDomain: String? = null
    var internationalCode: String? = null
    var agreementList: List<AgreementList> = emptyList()

    /** protocolType 1 is the privacy policy, 2 the user agreement. */
    class AgreementList : QuecBaseModel {
        var protocolType: Int = 0
        var privacyVersion: String? = null
    }
}
