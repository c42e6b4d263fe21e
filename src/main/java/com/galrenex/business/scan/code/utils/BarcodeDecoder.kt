package com.galrenex.business.scan.code.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Decodes a QR code or barcode with zxing, from an image file or from a luminance frame.
 */
object BarcodeDecoder {

    private val hints = mapOf(DecodeHintType.TRY_HARDER to true)

    /** Decodes the image at [path]; [callback] gets the text, or null when nothing was found. */
    fun scanFile(path: String, callback: (String?) -> Unit) {
        val bitmap = BitmapFactory.decodeFile(path)
        callback(if (bitmap == null) null else decode(bitmap))
    }

    fun decode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    fun decode(source: LuminanceSource): String? {
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: Exception) {
            null
        }
    }
}
