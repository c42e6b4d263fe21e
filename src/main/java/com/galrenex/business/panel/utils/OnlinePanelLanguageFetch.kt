/*
 * Loads panel language data through QuecPanelManager with the caller's online flag, so passing
 * false matches OfflinePanelLanguageFetch.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelLanguageModel

class OnlinePanelLanguageFetch(private val isOnline: Boolean, private val panelId: String) {
    suspend operator fun invoke(): DevicePanelLanguageModel = QuecPanelManager.getBusinessPanelLanguage(isOnline, panelId)
}
