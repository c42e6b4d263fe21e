/*
 * Delivers two strings, pk and dk, together in one call.
 */
package family.theme.callback

/**
 * Being a fun interface, a Kotlin lambda can implement it directly.
 */
fun interface KeyPairCallback {
    fun onKeyPair(pk: String, dk: String)
}
