/*
 * Suspending wrapper that only calls reportState(1, null) on the given device link.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import ble.transfer.DeviceLink

internal suspend fun startConnectDeviceCoroutine(client: DeviceLink) {
    client.reportState(1, null)
}
