/*
 * Loads panel language data for pk through QuecPanelManager, passing the caller's isOnline flag
 * through unchanged.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelLanguageModel

class RemoteDeviceLanguageOnlineCoroutine(private val isOnline: Boolean, private val pk: String) {
    suspend operator fun invoke(): DevicePanelLanguageModel {
        return QuecPanelManager.getDevicePanelLanguage(isOnline, pk)
    }
}
