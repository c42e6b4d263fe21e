/*
 * Callbacks through which speech-recognition events reach the app.
 */
package com.galrenex.business.ai.kit.asr

interface AsrListener {
    fun onConnectionChanged(isConnect: Boolean)
    fun onPartialResult(content: String)
    fun onError(errorMsg: String)
    fun onFinalResult(content: String)
}
