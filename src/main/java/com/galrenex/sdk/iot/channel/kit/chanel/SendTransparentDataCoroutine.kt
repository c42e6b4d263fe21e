/*
 * Writes the bytes to the device link, then reports success code 0 on the main thread; if
 * sendBytes throws, onSuccess is never called.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import ble.transfer.DeviceLink
import family.theme.callback.RequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendTransparentDataCoroutine(client: DeviceLink, data: ByteArray, callback: RequestCallback<Int>) {
    client.sendBytes(data)
    withContext(Dispatchers.Main) {
        callback.onSuccess(0)
    }
}
