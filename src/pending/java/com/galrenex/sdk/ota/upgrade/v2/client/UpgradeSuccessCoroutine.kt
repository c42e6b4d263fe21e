/*
 * Reports the upgrade as finished on the client, with the success state and a value of 1.0.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import kotlinx.coroutines.CoroutineScope
import ota.OtaState

internal suspend fun CoroutineScope.upgradeSuccessCoroutine(client: QuecBleOtaClientEx) {
    client.upgradeFinished(OtaState.UpgradeState.QuecOTAUpgradeSuccess, 1.0)
}
