package otastatus

import otaerror.OtaError.FailCode

/** A step of an upgrade that failed: why (type), with the code, message and sub-code of the cause. */
class OtaStepException(
    val type: FailCode,
    val code: Int = -1,
    msg: String? = null,
    val subCode: Int = -1,
    cause: Throwable? = null,
) : Exception(msg ?: type.name, cause)
