/*
 * Holds one user domain and its secret, along with optional server, WebSocket and bootstrap URLs
 * and several address fields. Only the domain and the secret must be given, and every other field
 * defaults to null.
 */
package com.galrenex.sdk.iot.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecPublicConfig(
    //用户表示
    var userDomain: String,
    //密钥
    var userDomainSecret: String,
    //产品url
    var baseUrl: String? = null,
    //云平台url
    var sassUrl: String? = null,
    //websocket域名设置
    var webSocketUrl: String? = null,
    var webSocketV2Url: String? = null,
    //设备自举设置
    var bootstrapUrl: String? = null,       //bootstrapUrl
    var bootstrapPath: String? = null, //bootstrapPath
    var bootstrapToken: String? = null, //bootstrapToken
    var mcc: String? = null,
    var tcpAddr: String? = null,
    var pskAddr: String? = null,
    var tlsAddr: String? = null,
    var cerAddr: String? = null,
    var reportAddr: String? = null
) : QuecBaseModel
