/*
 * Single-method callback, usable as a lambda, that receives OTA state changes.
 */
package com.galrenex.sdk.ota.upgrade.v2

import ota.OtaState

fun interface OtaListener {
    fun onStateChanged(state: OtaState)
}
