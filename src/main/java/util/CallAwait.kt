@file:JvmName("CallAwaitKt")

package util

/** Whether a nickname is one the account accepts: not blank, no emoji and no control characters. */
fun ssid(name: String?): Boolean =
    !name.isNullOrBlank() && name.none { Character.isSurrogate(it) || Character.isISOControl(it) }
