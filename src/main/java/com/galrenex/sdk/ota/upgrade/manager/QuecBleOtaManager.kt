package com.galrenex.sdk.ota.upgrade.manager

import ble.transfer.FileTransfer

/** The settings of Bluetooth upgrades: how firmware files are sent (NORMAL unless the app asks for a fast mode). */
object QuecBleOtaManager {
    private var transferMode = FileTransfer.TransferMode.NORMAL

    @JvmStatic
    fun getTransferMode(): FileTransfer.TransferMode = transferMode
}
