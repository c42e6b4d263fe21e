/*
 * CameraX analyser. For each frame it copies the first plane into a byte array, wraps it as a
 * zxing PlanarYUVLuminanceSource, and passes any text BarcodeDecoder finds to onResult.
 */
package com.galrenex.business.scan.code.utils

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.PlanarYUVLuminanceSource

/**
 * Camera frame analyser: decodes the luminance plane of each frame and reports each text found.
 */
class QuecBarcodeAnalyser(
    private val context: Context,
    private val onResult: (String) -> Unit
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            // rowStride is given as the data width so that rows with padding bytes line up. The
            // crop covers the full image.width by image.height from the top left.
            val source = PlanarYUVLuminanceSource(
                data, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            BarcodeDecoder.decode(source)?.let(onResult)
        } finally {
            // Closing in finally releases the frame even when decoding throws; CameraX delivers no
            // further frames until it is closed.
            image.close()
        }
    }
}
