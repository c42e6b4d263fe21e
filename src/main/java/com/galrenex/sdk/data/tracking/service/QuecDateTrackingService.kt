/*
 * Uploads app-usage records to a tracking endpoint and reports the outcome through a callback.
 * Each upload runs the network call on the IO dispatcher, then returns to the main thread to set
 * the success flag and deliver either the response or a wrapped exception.
 */
package com.galrenex.sdk.data.tracking.service

import app.usage.api.AppUseDataApi
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.data.tracking.http.TrackingApiClient
import com.galrenex.sdk.data.tracking.model.QuecAuthCodeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger2
import results.EmptyResponse

object QuecDateTrackingService {

    /**
     * The client is built on first access through api, not when the object loads.
     */
    private val apiLazy = lazy { TrackingApiClient.createService(AppUseDataApi::class.java) }
    private val api: AppUseDataApi get() = apiLazy.value

    /**
     * SupervisorJob keeps one failed upload from cancelling other uploads in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun uploadAppUseData(
        params: List<QuecAuthCodeData>,
        callBack: QuecCallback<EmptyResponse>
    ) {
        Logger2.log("QuecDataTrackingSdk", "QuecDateTrackingService appeArappUseData() 发起上报请求, dataList数量=${params.size}")
        scope.launch(Dispatchers.Main) {
            try {
                // Execution resumes on Main after this call, so the callback runs on the main
                // thread.
                val result = withContext(Dispatchers.IO) { api.reportAppUseData(params) }
                // The success flag comes from the response's own code check.
                result.isSuccess = result.successCode()
                Logger2.log(
                    "QuecDataTrackingSdk",
                    "QuecDateTrackingService appeArappUseData() 请求结果 isSuccess=${result.isSuccess}, code=${result.code}"
                )
                callBack.onResult(result)
            } catch (e: Exception) {
                Logger2.log("QuecDataTrackingSdk", "QuecDateTrackingService appeArappUseData() 请求异常: ${e.message}")
                // Any thrown exception is wrapped in a QuecResult and delivered through the same
                // callback.
                callBack.onResult(QuecResult(e))
            }
        }
    }
}
