/*
 * Holds a payment outcome as a mutable result code and an optional message.
 */
package pay.result

data class QuecPayResult(
    var result: ResultCode,
    var message: String? = null
) {
    enum class ResultCode {
        SUCCESS, FAIL, CANCEL, UNKNOWN
    }
}
