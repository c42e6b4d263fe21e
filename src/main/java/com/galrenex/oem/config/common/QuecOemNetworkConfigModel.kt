package com.galrenex.oem.config.common

/**
 * The cloud settings of one region in the app config: REST, WebSocket, SaaS and bootstrap
 * addresses, the user domain and its secret, and the ids of the account flows.
 */
data class QuecOemNetworkConfigModel(
    val baseUrl: String = "",
    val webSocketUrl: String = "",
    val webSocketV2Url: String = "",
    val saasUrl: String = "",
    val bootstrapPath: String = "",
    val bootstrapToken: String = "",
    val bootstrapUrl: String = "",
    val userDomain: String = "",
    val userDomainSecret: String = "",
    val ssid: String = "",
    val resetPswStid: String = "",
    val loginStid: String = "",
    val registerStid: String = "",
    val cancelStid: String = "",
    val eaid: String = "",
    val resetPswEtid: String = "",
    val registerEtid: String = "",
    val cancelEtid: String = "",
)
