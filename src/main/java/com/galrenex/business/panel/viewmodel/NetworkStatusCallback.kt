/*
 * Writes each reported network reachability result into the shared "isOnline" preference for later
 * reads.
 */
package com.galrenex.business.panel.viewmodel

import com.galrenex.oem.config.utils.NetworkUtil
import KeyValueStore.PreferenceHelper

class NetworkStatusCallback : NetworkUtil.OnNetWorkCallback {
    override fun onResult(isOnline: Boolean) {
        PreferenceHelper.getInstance().put("isOnline", isOnline)
    }
}
