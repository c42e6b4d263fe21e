package com.galrenex.sdk.ota.upgrade.model

/** A device's upgrade to start or confirm: its keys, the plan, whether the user confirmed it and how it takes it. */
data class OtaUpgradeModel(
    var pk: String = "",
    var dk: String = "",
    var planId: Long = 0,
    var isUserConfirm: Boolean = false,
    var deviceStatus: Int = 0,
)
