package com.galrenex.app.blesdk.v2.impl

/**
 * MAC text in the form a scan filter takes: upper case, colon separated ("aabbccddeeff" gives
 * "AA:BB:CC:DD:EE:FF"). Null or empty stays as it is.
 */
internal object AutoUiState {
    fun normalizeMac(mac: String?): String? {
        if (mac.isNullOrEmpty()) {
            return mac
        }
        val hex = mac.replace(":", "").replace("-", "").uppercase()
        return if (hex.length == 12) hex.chunked(2).joinToString(":") else mac.uppercase()
    }
}
