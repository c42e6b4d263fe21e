/*
 * Suspending wrapper that ends a transfer through the client's finishTransfer.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import ble.transfer.FileTransfer

internal suspend fun sendFileCoroutine(client: FileTransfer) {
    client.finishTransfer()
}
