package com.galrenex.sdk.smart.config.manager

import device.smartconfig.DeviceStateListener

/** Holds the listener told of each state of a device's network activation. */
object ActivationPairingManager {
    private var listener: DeviceStateListener? = null

    fun setListener(listener: DeviceStateListener?) {
        this.listener = listener
    }

    fun getListener(): DeviceStateListener? = listener
}
