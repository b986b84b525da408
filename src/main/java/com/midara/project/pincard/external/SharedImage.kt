/*
 * Wraps an optional decoded photo and encodes it as JPEG at quality 90 on each toByteArray call,
 * so repeated calls compress again.
 */
package com.midara.project.pincard.external

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** A picked photo; a null bitmap is one that could not be decoded. */
class SharedImage(private val bitmap: Bitmap?) {
    /** The photo as JPEG bytes for upload, or null when it could not be decoded. */
    fun toByteArray(): ByteArray? {
        val bitmap = bitmap ?: return null
        // use closes the stream once the bytes are copied out.
        return ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            out.toByteArray()
        }
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
