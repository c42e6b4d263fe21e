package crypto

import java.security.SecureRandom

/** The random sent with an encrypted password, from which both sides derive the AES key. */
object RandomKeyGenerator {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    fun randomLen16(): String = String(CharArray(16) { CHARS[random.nextInt(CHARS.length)] })
}
