package com.galrenex.sdk.ota.upgrade.v2.client

import ota.OtaStateHolder
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.upgradeSuccessCoroutine(client: QuecBleOtaClientEx) {
    // Progress 1.0 marks the upgrade as fully complete alongside the success state.
    client.upgradeFinished(OtaStateHolder.UpgradeState.QuecOTAUpgradeSuccess, 1.0)
}
