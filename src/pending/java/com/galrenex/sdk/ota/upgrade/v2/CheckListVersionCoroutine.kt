/*
 * Filters the given version check items through QuecOtaManager and reports the resulting OTA info
 * list to the callback as a success.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import VersionCheck.VersionCheckEntity.VersionCheckItem

internal class CheckListVersionCoroutine(private val list: List<VersionCheckItem>, private val callback: QuecCallback<List<QuecOtaInfo>>) {
    suspend fun run() {
        // The flag parameter is left at its default value
        val result = QuecOtaManager.filterVersions(QuecOtaManager, list)
        // Only a success result is ever sent here; if filtering throws, the exception leaves run
        // and the callback is not called.
        callback.onResult(QuecResult(true, result))
    }
}
