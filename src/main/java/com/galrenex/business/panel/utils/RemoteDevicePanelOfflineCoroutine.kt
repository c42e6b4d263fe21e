/*
 * Loads the business panel for pk through QuecPanelManager, always passing false as the online
 * flag.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelModel

class RemoteDevicePanelOfflineCoroutine(private val pk: String) {
    suspend operator fun invoke(): DevicePanelModel {
        return QuecPanelManager.getBusinessPanel(false, pk)
    }
}
