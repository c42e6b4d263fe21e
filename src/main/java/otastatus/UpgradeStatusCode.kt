package otastatus

/** The steps of an upgrade that the app reports to the cloud (reportUpgradeStatus), in their order. */
enum class UpgradeStatusCode(val value: Int) {
    CODE_PLAN_ISSUED(1),
    CODE_CONFIRM_UPGRADE(2),
    CODE_WAITING_DOWNLOAD(3),
    CODE_DOWNLOADING(4),
    CODE_DOWNLOAD_SUCCESSFUL(5),
    CODE_UPDATING(6),
    CODE_UPDATE_SUCCESSFUL(7),
    CODE_UPDATE_FAILED(8),
}
