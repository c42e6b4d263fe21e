/*
 * Declares how one OTA upgrade is driven: it is given upgrade info, started, stopped and released,
 * and it reports its state to a listener.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import ota.OtaState

interface OtaController {
    fun getInfo(): QuecOtaInfo?

    fun enable(enable: Boolean)

    fun release()

    fun setInfo(info: QuecOtaInfo)

    fun getState(): OtaState

    fun setListener(listener: OtaListener)

    fun start()

    fun stop()
}
