package binary.version

import versioning.BaseBinaryVersion
import java.io.DataInputStream
import java.io.InputStream

/**
 * A binary version made of integer components.
 *
 * @property CURRENT_VERSION Version 1.0.7, against which [isCompatibleWithCurrent] checks.
 * @property INVALID Version without any components.
 */
class BinaryVersion(vararg numbers: Int) : BaseBinaryVersion(*numbers) {
    /**
     * Checks whether this version is compatible with [CURRENT_VERSION].
     *
     * @return `true` only if this version is compatible with [CURRENT_VERSION]
     */
    fun isCompatibleWithCurrent(): Boolean = isCompatibleWith(CURRENT_VERSION)

    companion object VersionReader {
        // @JvmField exposes these as static fields on BinaryVersion for Java callers.
        @JvmField
        val CURRENT_VERSION = BinaryVersion(1, 0, 7)
        @JvmField
        val INVALID = BinaryVersion()

        /**
         * Reads a binary version from the provided [stream].
         * The [stream] is supposed to start (at the current position) with the number of
         * version components, followed by the components encoded as integers.
         *
         * @param stream The input stream supposed to start at the current position with the version information.
         *
         * @return a binary version deserialized from the provided [stream].
         */
        fun readVersion(stream: InputStream): BinaryVersion {
            // DataInputStream reads big-endian ints and keeps no buffer of its own, so the stream
            // advances exactly 4 * (length + 1) bytes. Example: 00 00 00 03, 00 00 00 01, 00 00 00
            // 00, 00 00 00 07 gives 1.0.7.
            val result = DataInputStream(stream)
            val length = result.readInt()
            val array = mutableListOf<Int>()
            // A zero or negative length makes this range empty, giving a version with no
            // components; a stream that ends early throws EOFException.
            for (i in 1..length) {
                array.add(result.readInt())
            }
            return BinaryVersion(*array.toIntArray())
        }
    }
}
