/*
 * Describes one component by name, version string and integer type; the empty companion object
 * lets extensions attach to it.
 */
package com.galrenex.sdk.iot.channel.kit.model

data class QuecBleVersionInfo(
    var componentName: String,
    var version: String,
    var componentType: Int
) {
    companion object
}
