/*
 * Holds a Bluetooth encryption configuration as key and IV strings alongside their byte-array
 * forms. The class overrides equals, hashCode and toString because the versions a data class
 * generates would treat ByteArray fields by reference.
 */
package app.ble.info

/**
 * 蓝牙加密配置
 *
 * @property key String
 * @property iv String
 * @property bKey ByteArray
 * @property bIv ByteArray
 */
data class QuecEncryptInfo(
    val key: String,
    val iv: String,
    val bKey: ByteArray,
    val bIv: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QuecEncryptInfo

        if (key != other.key) return false
        if (iv != other.iv) return false
        // contentEquals makes separately allocated arrays with identical bytes count as equal.
        if (!bKey.contentEquals(other.bKey)) return false
        if (!bIv.contentEquals(other.bIv)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + iv.hashCode()
        // Hashes the arrays by content to match the content comparison in equals.
        result = 31 * result + bKey.contentHashCode()
        result = 31 * result + bIv.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the bytes of each array instead of the array's identity.
        return "QuecEncryptInfo(key=$key, iv=$iv, bKey=${bKey.contentToString()}, bIv=${bIv.contentToString()})"
    }
}
