/*
 * Lists the failure kinds delivered through FileTransfer.startTransfer's onFail callback.
 */
package ble.transfer

enum class TransferError {
    COMMON, NOT_CONNECT, NO_FILE_PATH, FILE_CHECK_FAIL, DEVICE_REFUSE,
    DEVICE_CANCELLED, DEVICE_FAIL, TIMEOUT
}
