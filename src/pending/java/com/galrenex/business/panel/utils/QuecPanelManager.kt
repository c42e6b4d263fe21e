package com.galrenex.business.panel.utils

import logger.Logger2
import http.HttpMethod
import com.galrenex.app.quecnetwork.v2.RequestParams
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import com.galrenex.business.panel.bean.DevicePanelModel
import com.galrenex.oem.config.QuecOemAppConfig
import endpoints.ApiUrls
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import KeyValueStore.PreferenceHelper as PreferenceStore

object QuecPanelManager {
    private const val TAG = "QuecPanelManager"
    private fun log(msg: String) {
        Logger2.d(
            TAG, msg
        )
    }

    /**
     * 获取云端面板
     */
    fun loadRemoteDevicePanel(callback: QuecCallback<DevicePanelModel>, pk: String) {
        try {
            // Blocks the calling thread until both requests, and any offline fallback, have
            // finished.
            runBlocking {
                val isOnline = awaitSdkReady()
                log("loadRemoteDevicePanel isOnline: $isOnline")

                // Falls back to the offline sources only when the online requests failed while online
                val (panel, language) = try {
                    parallelFailFast(
                        { remoteDevicePanelOnline(isOnline, pk) },
                        { remoteDeviceLanguageOnline(isOnline, pk) }
                    )
                } catch (e: Exception) {
                    Logger2.e(TAG, e)
                    // Offline means no fallback, so the failure goes straight to the outer catch.
                    if (!isOnline) throw e
                    parallelFailFast(
                        { remoteDevicePanelOffline(pk) },
                        { remoteDeviceLanguageOffline(pk) }
                    )
                }

                // The language result is only logged; the callback receives just the panel.
                val defaultLanguage = language.i18ntime
                log("language: $defaultLanguage")

                val data = panel
                callback.onResult(QuecResult(true, data))
            }
        } catch (t: Throwable) {
            // Any failure is only logged here; the callback is never called with an unsuccessful
            // result.
            Logger2.e(TAG, t)
        }

    }

    private suspend fun getDevicePanel(pk: String?): DevicePanelModel =
        QuecHttp.requestAsync(
            ApiUrls.getQueryProductPanelPath(),
            HttpMethod.GET,
            DevicePanelModel::class.java,
            null,
            RequestParams().apply {
                // The whitelist is sent as an empty string when no uid is stored.
                urlParams = mapOf(
                    "appId" to QuecOemAppConfig.basic.bundleId,
                    "appVersion" to QuecOemAppConfig.basic.appVersion,
                    "language" to "zh-hans",
                    "pk" to pk,
                    "platform" to "1",
                    "whitelist" to PreferenceStore.getInstance().getString("uid", ""),
                )
            }
        )

    /**
     * Runs both requests concurrently; coroutineScope cancels the other one as soon as either
     * fails, and rethrows that first failure.
     */
    private suspend fun <A, B> parallelFailFast(
        reqA: suspend () -> A,
        reqB: suspend () -> B
    ): Pair<A, B> = coroutineScope {
        val da = async { reqA() }
        val db = async { reqB() }
        da.await() to db.await()
    }
}
