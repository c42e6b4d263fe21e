/*
 * Fetches the network guidance for a product key and publishes a success or failure result through
 * failLiveData. A counter tags each query, and only the most recent query may post. Older
 * callbacks that arrive late are dropped. The remaining fields hold failure-screen state that
 * callers set and read.
 */
package com.galrenex.business.smart.config.device.fail

import androidx.lifecycle.MutableLiveData
import app.devicepairing.DeviceNetworkGuideCheckResult
import app.guide.model.QuecProductNetworkGuideModel
import com.galrenex.sdk.device.pairing.DevicePairService
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import common.callback.ResultCallback

class DeviceFailViewModel : QuecBaseViewModel() {
    /**
     * Receives values through postValue, so callbacks on any thread can update it.
     */
    val failLiveData = MutableLiveData<DeviceNetworkGuideCheckResult>()
    /**
     * Incremented once per queryGuidance call; a query posts only while its id is still the
     * latest.
     */
    private var requestCounter = 0

    var failCode: Int? = null
    var subCode: Int? = null
    var wifiSsid: String = ""
    var scene: DeviceFailGuide.FailScene = DeviceFailGuide.FailScene.DEFAULT
    var failInfo: DeviceFailGuide.DeviceFailInfo? = null

    var wifiPassword: String = ""
    var deviceName: String = ""

    /**
     * Example: query A takes id 1, then query B takes id 2; if A's callback arrives afterwards, 1
     * != 2 and its result is dropped.
     */
    fun queryGuidance(pk: String) {
        val productKey = pk.trim()
        val requestId = ++requestCounter
        // A blank key still consumes an id, so it replaces any query still pending and posts
        // failure immediately.
        if (productKey.isBlank()) {
            postFailure(requestId)
            return
        }
        DevicePairService.getProductNetworkGuidance(productKey, object : ResultCallback<QuecProductNetworkGuideModel?> {
            override fun onSuccess(data: QuecProductNetworkGuideModel?) {
                val details = data?.details
                // A response with null or empty details counts as failure. On success, guidanceId
                // defaults to empty, and the response's product key is used only when it is not
                // blank.
                if (details.isNullOrEmpty()) {
                    postFailure(requestId)
                } else {
                    postResultIfLatest(
                        DeviceNetworkGuideCheckResult(
                            true,
                            data?.guidanceId ?: "",
                            data?.productKey?.takeIf { it.isNotBlank() } ?: productKey
                        ),
                        requestId
                    )
                }
            }

            override fun onError(code: Int, msg: String?, e: Exception?) {
                onRequestError(requestId, code, msg)
            }
        })
    }

    /**
     * Maps every service error to the same failure result as a blank key.
     */
    private fun onRequestError(requestId: Int, code: Int, msg: String?) {
        postFailure(requestId)
    }

    private fun postFailure(requestId: Int) {
        postResultIfLatest(DeviceNetworkGuideCheckResult(false), requestId)
    }

    private fun postResultIfLatest(result: DeviceNetworkGuideCheckResult, requestId: Int) {
        if (requestId == requestCounter) {
            failLiveData.postValue(result)
        }
    }
}
