/*
 * Loads a panel model through QuecPanelManager with the caller's online flag, so passing false
 * matches OfflinePanelModelFetch.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelModel

class OnlinePanelModelFetch(private val isOnline: Boolean, private val panelId: String) {
    suspend operator fun invoke(): DevicePanelModel = QuecPanelManager.getBusinessPanel(isOnline, panelId)
}
