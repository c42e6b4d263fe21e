package com.galrenex.app.smart_home_sdk.bean

/**
 * A device to save after adding it: its keys, the name the user gave it, and where it goes
 * (type 1 moves it into the room newFrid, type 3 only renames it).
 */
class DeviceInfo {
    var fid: String? = null
    var pk: String? = null
    var dk: String? = null
    var deviceName: String? = null
    var deviceImage: String? = null
    var isCommonUsed: Boolean = false
    var type: Int = 0
    var oldFrid: String? = null
    var newFrid: String? = null
    var shareCode: String? = null
}
