/*
 * Enumerates the error kinds reported for device provisioning and verification, such as a failed
 * connection.
 */
package device.provision

enum class ConfigErrorCode {
    COMMON,
    CONNECT_FAIL,
    DEVICE_ALREADY_VERIFIED,
    DEVICE_NOT_FOUND,
    DEVICE_NOT_VERIFY,
    WIFI_SSID_NOT_SET
}
