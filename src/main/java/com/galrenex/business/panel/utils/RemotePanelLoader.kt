/*
 * Waits for the SDK to be ready, fetches a panel model and its language data as a pair, and passes
 * the model to the callback as a success. If the online fetch fails, it retries with the offline
 * fetchers, and errors from that retry are not caught.
 */
package com.galrenex.business.panel.utils

import logger.Logger2
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.panel.bean.DevicePanelModel

class RemotePanelLoader(private val callback: QuecCallback<DevicePanelModel>, private val panelId: String) {
    suspend operator fun invoke() {
        val isOnline = QuecPanelManager.awaitSdkReady()
        QuecPanelManager.log("loadRemoteDevicePanel isOnline: $isOnline")
        val results = try {
            QuecPanelManager.requestPair(
                OnlinePanelModelFetch(isOnline, panelId)::invoke,
                OnlinePanelLanguageFetch(isOnline, panelId)::invoke
            )
        } catch (e: Exception) {
            Logger2.e("QuecPanelManager", e)
            // Online request failed: fall back to the offline panel data
            if (isOnline) {
                QuecPanelManager.requestPair(
                    OfflinePanelModelFetch(panelId)::invoke,
                    OfflinePanelLanguageFetch(panelId)::invoke
                )
            } else {
                // An offline failure has no fallback, so the error leaves invoke and the callback
                // is never called.
                throw e
            }
        }
        QuecPanelManager.log("language: ${results.second.i18ntime}")
        // Only the model reaches the callback; the language data is only logged.
        callback.onResult(QuecResult(true, results.first))
    }
}
