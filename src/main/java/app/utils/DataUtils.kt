/*
 * Helpers that turn raw payloads into readable text: pretty-printing XML and JSON, decompressing
 * deflate and gzip bytes into strings, and checking for percent escapes. The methods are
 * independent except that inflate decodes what inflateBytes produces, and gunzipToString releases
 * its streams through closeQuietly. Errors are logged or swallowed, so callers get null, an empty
 * or unchanged text, or a placeholder instead of an exception.
 */
package app.utils

import android.text.TextUtils
import logger.Logger2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.zip.DataFormatException
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater
import javax.xml.XMLConstants
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DataUtils {
    private fun isHexDigit(c: Char): Boolean {
        return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
    }

    @JvmStatic
    fun formatXml(xml: String?): String? {
        // Null or empty input gets a placeholder message, so the caller always has printable text.
        if (TextUtils.isEmpty(xml)) {
            return "Empty/Null xml content"
        }
        // Starts as the input, so a TransformerException leaves the XML unchanged.
        var formattedXml = xml
        try {
            val xmlInput = StreamSource(StringReader(xml))
            val xmlOutput = StreamResult(StringWriter())
            val transformerFactory = TransformerFactory.newInstance()
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
            val transformer = transformerFactory.newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
            transformer.transform(xmlInput, xmlOutput)
            // Breaks the line after the first '>' only, so "<?xml version="1.0"?><a/>" becomes
            // "<?xml version="1.0"?>\n<a/>".
            formattedXml = xmlOutput.writer.toString().replaceFirst(
                    ">".toRegex(),
                    ">\n"
            )
        } catch (ignored: TransformerException) {
        }
        return formattedXml
    }

    /**
     * Accepts null; checked close failures are ignored, but RuntimeExceptions still propagate.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun inflate(bytesToDecompress: ByteArray, charsetName: String): String? {
        // Malformed deflate data comes back as an empty array, so this returns an empty string
        // rather than null.
        val bytesDecompressed = inflateBytes(bytesToDecompress)
        try {
            // Unknown or illegal charset names throw IllegalArgumentException subclasses, which
            // are logged and turned into null.
            return String(bytesDecompressed, Charset.forName(charsetName))
        } catch (e: IllegalArgumentException) {
            Logger2.e("QuecHttpLog", e.message)
        }
        return null
    }

    @JvmStatic
    fun gunzipToString(compressed: ByteArray, charsetName: String?): String? {
        // The compressed length sizes both the gzip stream's buffer and the copy buffer, so 512
        // compressed bytes are read in chunks of at most 512.
        val bufferSize = compressed.size
        var decompressor: GZIPInputStream? = null
        var stream: ByteArrayInputStream? = null
        try {
            stream = ByteArrayInputStream(compressed)
            decompressor = GZIPInputStream(stream, bufferSize)
            val gunzipped = ByteArrayOutputStream()
            val buffer = ByteArray(bufferSize)
            var bytesRead: Int
            while (decompressor.read(buffer).also { bytesRead = it } != -1) {
                gunzipped.write(buffer, 0, bytesRead)
            }
            return String(gunzipped.toByteArray(), Charset.forName(charsetName))
        } catch (e: IOException) {
            Logger2.e("QuecHttpLog", e.message)
            return null
        } finally {
            // Runs on success and failure alike, closing the gzip stream before the byte stream
            // beneath it.
            closeQuietly(decompressor)
            closeQuietly(stream)
        }
    }

    @JvmStatic
    fun formatJson(json: String): String {
        if (TextUtils.isEmpty(json)) {
            return "Empty/Null json content"
        }
        var formattedJson: String = json.toString()
        try {
            val jsonObject: JSONObject
            var startIndex = 0
            var endIndex = json.length - 1
            var startFound = false
            // Trims characters up to ' ' from both ends: startIndex moves forward to the first
            // visible character, then endIndex moves back. "  {}\n" gives startIndex 2 and
            // endIndex 3; all-blank input leaves an empty string.
            while (startIndex <= endIndex) {
                val index = if (!startFound) startIndex else endIndex
                val match = json[index] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else if (!match) {
                    break
                } else {
                    endIndex--
                }
            }
            // Assigned before parsing, so a JSONException returns the trimmed text.
            formattedJson = json.subSequence(startIndex, endIndex + 1).toString()

            // Only text starting with '{' or '[' is parsed; anything else is returned trimmed.
            if (formattedJson.startsWith("{")) {
                jsonObject = JSONObject(formattedJson)
                formattedJson = jsonObject.toString(4)
            } else if (formattedJson.startsWith("[")) {
                val jsonArray = JSONArray(formattedJson)
                formattedJson = jsonArray.toString(4)
            }
        } catch (e: JSONException) {
        } catch (e: OutOfMemoryError) {
            // A structure too large to print is replaced by this message.
            formattedJson = "Output omitted because of Object size"
        }

        // org.json writes '/' as "\/"; this restores plain slashes, and also in the unparsed
        // fallback.
        return formattedJson.replace("\\/", "/")
    }

    @JvmStatic
    fun isPercentEncoded(str: String): Boolean {
        val length = str.length
        for (pos in 0 until length) {
            val c = str[pos]
            if (c != '%') {
                continue
            }
            if (pos + 2 >= str.length) {
                return false
            }
            val c1 = str[pos + 1]
            val c2 = str[pos + 2]
            if (!isHexDigit(c1) || !isHexDigit(c2)) {
                return false
            }
            return true
        }
        return false
    }

    fun inflateBytes(bytesToDecompress: ByteArray): ByteArray {
        var bytesDecompressed = ByteArray(0)
        var bytesRead = 1
        // The default Inflater expects zlib-wrapped deflate data.
        val decompressor = Inflater()
        decompressor.setInput(bytesToDecompress, 0, bytesToDecompress.size)
        val bos = ArrayList<Byte>()
        val buf = ByteArray(bytesToDecompress.size)

        try {
            // Stops at the end of the deflate stream or when no more output can be produced; empty
            // input returns an empty array.
            while (decompressor.finished().not()) {
                bytesRead = decompressor.inflate(buf)
                // No output while more input or a preset dictionary is needed means no progress is
                // possible, so a truncated stream yields its partial output.
                if (bytesRead == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    break
                }

                for (index in 0 until bytesRead) {
                    bos.add(buf[index])
                }
            }
            // Copies the boxed list into a primitive array of exactly the produced length.
            bytesDecompressed = ByteArray(bos.size)
            for (i in bytesDecompressed.indices) {
                bytesDecompressed[i] = bos[i]
            }
        } catch (e: DataFormatException) {
            Logger2.e("QuecHttpLog", e.message)
        }
        // Frees the inflater's native resources on both the normal and the error path.
        decompressor.end()
        return bytesDecompressed
    }
}
