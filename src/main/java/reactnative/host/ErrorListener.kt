package reactnative.host

/**
 * ReactInstanceHelper reports here only for non-debug bundles; e may be null.
 */
interface ErrorListener {
    /**
     * JS运行错误时触发
     * @param e 异常对象
     */
    fun onError(e: Exception?)
}
