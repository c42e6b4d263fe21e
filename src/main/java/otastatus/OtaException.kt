package otastatus

import ble.transfer.TransferError

/** A Bluetooth upgrade that stopped for a transfer error. */
class OtaException(val error: TransferError) : Exception(error.name)
