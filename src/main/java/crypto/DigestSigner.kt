package crypto

import com.galrenex.basic.common.utils.EncryptUtils

/** Signs the carrier one-key login: MD5 of the signed fields followed by the app secret, as 32 hex characters. */
object DigestSigner {
    fun sign(content: String): String = EncryptUtils.md5HexString(content)
}
