package callback

/**
 * The outcome of a request: the result on success, or the failed result.
 */
interface ResultCallback<T> {
    fun onSuccess(successResult: T)

    fun onFail(failResult: T)
}
