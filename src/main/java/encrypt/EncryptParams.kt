package encrypt

/**
 * The AES settings of a BLE link: the key as text and as bytes, the IV as text and as bytes.
 */
data class EncryptParams(
    val key: String,
    val iv: String,
    val keyBytes: ByteArray,
    val ivBytes: ByteArray
)
