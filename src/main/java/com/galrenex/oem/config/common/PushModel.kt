/*
 * Groups the push-service keys, secrets and app IDs for several vendors. Every field defaults to
 * an empty string, so any vendor left unset stays blank.
 */
package com.galrenex.oem.config.common

data class PushModel(
    val aliKey: String = "",
    val aliSecret: String = "",
    val huaweiAppId: String = "",
    val vivoAppId: String = "",
    val vivoAppKey: String = "",
    val oppoAppId: String = "",
    val oppoAppKey: String = "",
    val miAppId: String = "",
    val miAppKey: String = "",
)
