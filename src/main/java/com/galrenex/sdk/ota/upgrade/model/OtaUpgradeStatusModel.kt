package com.galrenex.sdk.ota.upgrade.model

/**
 * A device's upgrade state for the screens: deviceStatus 1 upgrading, 2 done, 3 failed, 5 expired or
 * nothing to do; upgradeProgress as the state reports it.
 */
class OtaUpgradeStatusModel {
    var model: OtaUpgradeModel? = null
    var productKey: String = ""
    var deviceKey: String = ""
    var planId: Long = 0
    var deviceStatus: Int = 0
    var upgradeProgress: Float = 0f
    var userConfirmStatus: Int = 0
}
