/*
 * Loads the business panel for pk through QuecPanelManager, passing the caller's isOnline flag
 * through unchanged.
 */
package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelModel

class RemoteDevicePanelOnlineCoroutine(private val isOnline: Boolean, private val pk: String) {
    suspend operator fun invoke(): DevicePanelModel {
        return QuecPanelManager.getBusinessPanel(isOnline, pk)
    }
}
