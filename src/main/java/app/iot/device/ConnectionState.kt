/*
 * Lists seven connection states, from BLE-only through online, offline, low power and upgrading.
 */
package app.iot.device

enum class ConnectionState {
    ONLY_BLE_NOT_CONNECT,ONLY_BLE_CONNECT,ONLINE,OFFLINE,LOW_POWER,INVALID,UPGRADING
}
