/*
 * Picks the fail code to report on the client. A missing file path fails at once; otherwise the
 * OTA info is fetched again before failing.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager
import otaerror.OtaError.FailCode

internal class FileCheckTask(val client: QuecBleOtaClientEx, val type: FailCode?) :
    () -> Unit {
    override fun invoke() {
        if (type == FailCode.NO_FILE_PATH) {
            client.fail(FailCode.NO_FILE_PATH)
        } else {
            val productKey = client.getOtaInfo().productKey
            val deviceKey = client.getOtaInfo().deviceKey
            // The info is looked up by product key and device key, and the callback's data alone
            // decides the code.
            QuecOtaManager.fetchOtaInfo(
                productKey, deviceKey
            ) { result ->
                if (result.getData() != null) {
                    // If data is present, the given code is kept, or COMMON if it is null.
                    client.fail(type ?: FailCode.COMMON)
                } else {
                    client.fail(FailCode.NO_FILE_PATH)
                }
            }
        }
    }
}
