/*
 * Generic callback that reports a typed result or an error code.
 */
package common.callback

interface ResultCallback<T> {
    fun onSuccess(data: T)
    /**
     * The message and exception may both be null, so the error code is the only value always
     * present.
     */
    fun onError(code: Int, msg: String?, e: Exception?)
}
