/*
 * Streams one file's bytes to a BLE client as chunks, each with a leading zero byte and, if
 * requested, AES-CBC encrypted with the client's key and IV. Chunks are grouped into pieces of
 * pieceSize bytes. After each full piece, the loop suspends in sendLock, and the returned offset
 * becomes the next read position. Sends are spaced at least delayTime ms apart. Progress is
 * reported on the main dispatcher about every 333 ms, or once it reaches 99.
 */
package com.galrenex.app.blesdk.v2.impl

import blecommon.BleUuids
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class BleFileClient(private val quecClientOf: BleClientOfImplV2) {
    private suspend fun startFastSend(needEncrypt: Boolean) {
        // The encrypted chunk is 238 data bytes plus the prefix, which makes 239. PKCS5 pads that
        // to 240 bytes, 15 AES blocks. The plain size subtracts the 3-byte ATT header from the
        // MTU.
        val maxMtu = if (needEncrypt) 239 else BleUuids.maxMtu - 3
        val sendBytesSize = maxMtu - 1
        logMessage("startFastSend, need encrypt: $needEncrypt , send size: $sendBytesSize")
        quecClientOf.enableBufferMode(false)
        if (currentIndex >= fileInfos.size) {
            return
        }
        val fileInfo = fileInfos[currentIndex]
        // A null file gives an empty array.
        val fileData = fileInfo.file?.readBytes() ?: byteArrayOf()
        var currentIndex = 0
        var lastUpdateProgressTime = System.currentTimeMillis()
        var startSendDataTime = System.currentTimeMillis()
        var currentProgress = 0.0
        var localSendOffset = 0L
        val encryptInfo = quecClientOf.encryptParams
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        logMessage("encryptInfo: ${encryptInfo.bKey.size} , ${encryptInfo.bIv.size}")
        val keySpec = SecretKeySpec(encryptInfo.bKey, "AES")
        val ivSpec = IvParameterSpec(encryptInfo.bIv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        while (currentIndex < fileInfo.fileSize && isUploading) {
            // If the upload stops while waiting for sendLock, the loop exits before sending more.
            if (localSendOffset >= pieceSize) {
                localSendOffset = sendLock()
                currentIndex = localSendOffset.toInt()
                if (!isUploading) break
                localSendOffset = 0L
            }
            // With pieceSize 1000, localSendOffset 952 and 238-byte chunks, only 48 bytes go out,
            // so the chunk never crosses a piece boundary or the end of the file.
            val sendLen =
                min(pieceSize - localSendOffset, min(sendBytesSize.toLong(), fileInfo.fileSize - currentIndex))
            localSendOffset += sendLen
            var currentSendData = fileData.copyOfRange(currentIndex, (currentIndex + sendLen).toInt())
            currentSendData = byteArrayOf(0) + currentSendData
            if (needEncrypt) {
                // doFinal resets the cipher to its initialized state, so each chunk is encrypted
                // independently with the same IV.
                currentSendData = cipher.doFinal(currentSendData)
            }
            // keep at least delayTime between two sends
            delay(
                max(
                    0L,
                    delayTime - (System.currentTimeMillis() - startSendDataTime)
                )
            )
            startSendDataTime = System.currentTimeMillis()
            quecClientOf.sendData(currentSendData)
            currentIndex += sendLen.toInt()
            sentBytes += sendLen
            // Gives a percent rounded up to one decimal. For example, 1234 of 5000 bytes gives
            // 24.7.
            val newProgress = ceil(1000.0 * sentBytes / totalSize) / 10
            if (System.currentTimeMillis() - lastUpdateProgressTime > 333 || newProgress >= 99.0) {
                val currentTime = System.currentTimeMillis()
                logMessage("send data, current: ${currentIndex - sendLen} ,length: $sendLen ,progress: $newProgress")
                if (newProgress != currentProgress && isUploading) {
                    withContext(Dispatchers.Main) {
                        onProgress?.invoke(newProgress)
                    }
                    currentProgress = newProgress
                }
                lastUpdateProgressTime = currentTime
            }
        }
    }

    /**
     * Suspends until the channel accepts the offset.
     */
    private suspend fun sendUnlock(signal: Channel<Long>, offset: Long) {
        signal.send(offset)
    }
}
