package com.galrenex.sdk.smart.config.api.bean

/**
 * What a device reports once it has joined the Wi-Fi network: its product and device keys and the
 * code it binds with. Old devices report these only after they mark the result as effective.
 */
class WifiDataBean {
    var isEffective: Boolean = false
    var pk: String? = null
    var dk: String? = null
    var authCode: String? = null
}
