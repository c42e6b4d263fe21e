/*
 * Declares a file-transfer contract: queue files, choose a TransferMode, start with
 * success/failure callbacks, observe progress, then stop or finish the transfer.
 */
package ble.transfer

import app.ble.info.QuecBleFileInfo

interface FileTransfer {
    fun sendFiles(fileList: List<QuecBleFileInfo>)

    fun startTransfer(onSuccess: (Long) -> Unit, onFail: (TransferError) -> Unit)
    suspend fun finishTransfer()
    fun setProgressListener(listener: ((progress: Double) -> Unit)?)

    fun setMode(mode: TransferMode)

    fun stop()

    /**
     * 传输模式
     * @param value 传输模式值
     */
    enum class TransferMode(val value: Int) {
        NORMAL(1), FAST(2), FAST_UNENCRYPTED(4)
    }
}
