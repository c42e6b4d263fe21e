package crypto

import com.galrenex.basic.common.utils.EncryptUtils

/** Signs a cloud call: SHA-256 of the signed fields followed by the domain secret, as hex. */
object AutoAction {
    fun sign(content: String): String = EncryptUtils.sha256HexString(content)
}
