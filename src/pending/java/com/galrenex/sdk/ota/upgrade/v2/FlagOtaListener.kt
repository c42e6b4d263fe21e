/*
 * Passes each OTA state change to every state listener registered with QuecOtaManager on the main
 * thread; when built with enable false, it also releases the OTA session on success, failure or
 * expiry.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.utils.ThreadUtils
import ota.OtaState

class FlagOtaListener(private val enable: Boolean) : OtaListener {
    private fun notifyListeners(state: OtaState) {
        for (listener in QuecOtaManager.getStateListeners()) {
            listener.onStateChanged(state)
        }
    }

    override fun onStateChanged(state: OtaState) {
        // Listeners are reached via the main thread, so they may see a final state after the
        // release below has already run.
        ThreadUtils.postMain {
            notifyListeners(state)
        }
        // Unless kept enabled, release the OTA session once a final state is reached
        if (!enable) {
            if (state.getState() == OtaState.UpgradeState.QuecOTAUpgradeSuccess
                    || state.getState() == OtaState.UpgradeState.QuecOTAUpgradeFailure
                    || state.getState() == OtaState.UpgradeState.QuecOTAUpgradeExpired) {
                QuecOtaManager.releaseOta(QuecOtaManager)
            }
        }
    }

}
