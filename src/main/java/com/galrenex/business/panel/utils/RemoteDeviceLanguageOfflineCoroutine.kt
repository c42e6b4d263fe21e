/*
 * Loads panel language data for pk through QuecPanelManager, always passing false as the online
 * flag.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelLanguageModel

class RemoteDeviceLanguageOfflineCoroutine(private val pk: String) {
    suspend operator fun invoke(): DevicePanelLanguageModel {
        return QuecPanelManager.getDevicePanelLanguage(false, pk)
    }
}
