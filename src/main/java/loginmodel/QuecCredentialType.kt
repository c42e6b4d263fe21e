package loginmodel

/** Where a verification code goes: an e-mail address or a phone number. */
enum class QuecCredentialType {
    EMAIL, PHONE
}
