/*
 * Loads a panel's language data from QuecPanelManager, always passing false as the online flag.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelLanguageModel

class OfflinePanelLanguageFetch(private val panelId: String) {
    suspend operator fun invoke(): DevicePanelLanguageModel = QuecPanelManager.getBusinessPanelLanguage(false, panelId)
}
