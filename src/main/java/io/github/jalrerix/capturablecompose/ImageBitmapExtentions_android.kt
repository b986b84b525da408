/*
 * Android conversion of an ImageBitmap into encoded bytes, using Bitmap.compress to write into an
 * in-memory stream.
 */
package io.github.jalrerix.capturablecompose

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import java.io.ByteArrayOutputStream

fun ImageBitmap.toByteArray(compressionFormat: CompressionFormat, quality: Int): ByteArray {
    val bitmap = this.asAndroidBitmap()

    val stream = ByteArrayOutputStream()

    val bitmapCompressFormat = when (compressionFormat) {
        CompressionFormat.JPEG -> Bitmap.CompressFormat.JPEG
        CompressionFormat.PNG -> Bitmap.CompressFormat.PNG
    }

    // Quality is passed through unchanged, and Android ignores it for PNG because that format is
    // lossless.
    bitmap.compress(bitmapCompressFormat, quality, stream)
    return stream.toByteArray()
}
