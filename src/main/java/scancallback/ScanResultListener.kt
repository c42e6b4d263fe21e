package scancallback

/**
 * Gets the decoded text of a scan ("" when nothing was decoded); the answer tells whether the
 * caller took the result.
 */
fun interface ScanResultListener {
    fun onResult(result: String?): Boolean
}
