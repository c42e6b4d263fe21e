/*
 * Holds a BLE version string, its per-component entries and an integer supportSendMode value.
 */
package com.galrenex.sdk.iot.channel.kit.model

data class QuecBleVersion(
    var info: MutableList<QuecBleVersionInfo>,
    var version: String,
    var supportSendMode: Int
)
