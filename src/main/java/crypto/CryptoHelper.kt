package crypto

import android.util.Base64
import com.galrenex.basic.common.utils.EncryptUtils

/** Encrypts a password for the cloud: AES/CBC/PKCS5Padding with the given key and IV (as UTF-8), Base64 without wraps. */
object CryptoHelper {
    fun Encrypt(content: String, key: String, iv: String): String = Base64.encodeToString(
        EncryptUtils.aesEncrypt(content.toByteArray(), key.toByteArray(), "AES/CBC/PKCS5Padding", iv.toByteArray()),
        Base64.NO_WRAP
    )
}
