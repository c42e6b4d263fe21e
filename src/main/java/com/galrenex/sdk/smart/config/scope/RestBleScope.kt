package com.galrenex.sdk.smart.config.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logger.Logger2

/**
 * The scope that resets pure-Bluetooth devices in the background. A failing run is logged and does not end
 * the scope; onCancel runs once the run has ended, however it ended.
 */
object RestBleScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun safeLaunch(onCancel: () -> Unit, block: suspend CoroutineScope.() -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Logger2.error("RestBleScope", e)
            }
        }.invokeOnCompletion { onCancel() }
    }
}
