package otacode

/** A device's upgrade status in its plan, as the cloud gives it (QuecOtaInfo.deviceStatus). */
enum class DeviceStatus(val value: Int) {
    NOT_UPGRADE(0), UPGRADING(1), SUCCESS(2), FAILED(3)
}
