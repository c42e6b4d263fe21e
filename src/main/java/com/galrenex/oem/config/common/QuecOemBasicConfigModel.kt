/*
 * Bundles the app's identity, version, name and area. String fields default to empty, and
 * appTypeId defaults to -1.
 */
package com.galrenex.oem.config.common

data class QuecOemBasicConfigModel(
    val bundleId: String = "",
    val appVersion: String = "",
    val appVersionCode: String = "",
    val appName: AppName = AppName(),
    val area: String = "",
    val appTypeId: Long = -1,
)
