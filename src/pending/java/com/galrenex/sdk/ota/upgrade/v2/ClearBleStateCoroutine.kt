/*
 * Applies QuecOtaManager's enableFlags to the given OTA info list, then runs the callback on the
 * main thread.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

internal class ClearBleStateCoroutine(private val list: List<QuecOtaInfo>, private val callback: () -> Unit) {
    suspend fun run() {
        QuecOtaManager.enableFlags(QuecOtaManager, list)
        ThreadUtils.postMain(callback)
    }
}
