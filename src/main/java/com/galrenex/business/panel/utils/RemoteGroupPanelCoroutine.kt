/*
 * Waits for the SDK to be ready, loads a group panel, then loads its language data, and hands the
 * panel to the callback. Both lookups use the online state that awaitSdkReady returns.
 */
package com.galrenex.business.panel.utils

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.panel.bean.DevicePanelModel

class RemoteGroupPanelCoroutine(
    private val key: String,
    private val gdid: String,
    private val callback: QuecCallback<DevicePanelModel>
) {

    suspend operator fun invoke() {
        val isOnline = QuecPanelManager.awaitSdkReady()

        QuecPanelManager.logInfo("loadRemoteGroupPanel isOnline: ${isOnline}")

        val model = QuecPanelManager.getGroupPanel(isOnline, key, gdid)

        // Falls back to "0" when the panel carries no version info
        val uiid = model.resultVersionInfo?.uiid?.toString() ?: "0"

        // The language data is only logged. The callback receives the panel alone, always flagged
        // as successful.
        val languageModel = QuecPanelManager.getGroupPanelLanguage(isOnline, uiid)
        QuecPanelManager.logInfo("language: ${languageModel.i18ntime}")

        callback.onResult(QuecResult(true, model))
    }
}
