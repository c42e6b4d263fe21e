package com.galrenex.app.smart_home_sdk.devicebean

/** BindWifi with the device's capabilities bitmask. */
class BindWifiBitmask : BindWifi() {
    var capabilitiesBitmask: Int = 0
}
