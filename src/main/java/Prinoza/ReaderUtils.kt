/*
 * Adds reader extensions: lazy line iteration, a buffered copy into a writer that counts
 * characters, and whole-text reading built on that copy.
 */
package Prinoza

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun BufferedReader.lineSequence(): Sequence<String> {
    return generateSequence { readLine() }.constrainOnce()
}

fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of stream, which ends the loop.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val sw = StringWriter()
    copyTo(sw)
    return sw.toString()
}
