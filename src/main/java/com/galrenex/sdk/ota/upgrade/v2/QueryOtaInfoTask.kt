/*
 * Holds pk, dk and a callback as a no-argument function that starts an OTA info fetch through
 * QuecOtaManager when invoked.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

internal class QueryOtaInfoTask(private val pk: String, private val dk: String, private val callback: QuecCallback<QuecOtaInfo>) : () -> Unit {
    override fun invoke() {
        QuecOtaManager.fetchOtaInfo(pk, dk, callback)
    }
}
