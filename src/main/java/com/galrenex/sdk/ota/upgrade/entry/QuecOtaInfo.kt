package com.galrenex.sdk.ota.upgrade.entry

/**
 * A device's upgrade plan as the cloud's OTA service returns it: the plan, how the device takes it
 * (deviceStatus) and the components (module type 0, MCU type 1) with their target versions and files.
 */
data class QuecOtaInfo(
    var productKey: String = "",
    var deviceKey: String = "",
    var planId: Long = 0,
    var planName: String? = null,
    var upgradeVersionInfo: String? = null,
    var deviceStatus: Int = 0,
    var userConfirmStatus: Int = 0,
    var deviceName: String? = null,
    var productIcon: String? = null,
    var comVerList: List<ComVer>? = null,
) {
    /** One component of the plan: its order, number, type, target and source versions and files. */
    data class ComVer(
        var sort: Int = 0,
        var comNo: String = "",
        var comType: Int = 0,
        var tver: String = "",
        var sver: String = "",
        var comName: String = "",
        var fileList: List<File> = listOf(),
    )

    /** A firmware file of a component; localPath is set once it is downloaded. */
    data class File(
        var fileName: String = "",
        var filePath: String = "",
        var fileSha256: String = "",
        var fileSize: Long = 0,
        var localPath: String? = null,
    )
}
