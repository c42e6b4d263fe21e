/*
 * Loads a panel model from QuecPanelManager, always passing false as the online flag.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelModel

class OfflinePanelModelFetch(private val panelId: String) {
    suspend operator fun invoke(): DevicePanelModel = QuecPanelManager.getBusinessPanel(false, panelId)
}
