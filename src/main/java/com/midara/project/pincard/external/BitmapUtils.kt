/*
 * Loads a bitmap from a content URI through a ContentResolver. The stream is closed once decoding
 * ends, and any exception, or a null stream, turns into null.
 */
package com.midara.project.pincard.external

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object BitmapUtils {
    /** Decodes the image behind a content URI; null when it cannot be opened or decoded. */
    fun getBitmapFromUri(uri: Uri, resolver: ContentResolver): Bitmap? =
        runCatching { resolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }.getOrNull()
}
