/*
 * Attaches the second throwable to the first with addSuppressed when the runtime API level is 19
 * or higher. It does the same when the level cannot be read, and otherwise defers to the base
 * class.
 */
package app.throwable

import app.reserved.ThrowableSuppressorBase

class SuppressingStrategy : ThrowableSuppressorBase() {

    private object SdkVersionHolder {
        /**
         * Reflection lets this run where android.os.Build is absent. Any failure leaves the level
         * null.
         */
        private val rawSdkInt = try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            field.get(null) as? Int
        } catch (throwable: Throwable) {
            null
        }

        /**
         * A zero or negative level is treated as unknown.
         */
        val sdkInt: Int? = rawSdkInt?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersionHolder.sdkInt
        // An unknown level is assumed to be new enough.
        return sdkInt == null || sdkInt >= version
    }

    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }
}
