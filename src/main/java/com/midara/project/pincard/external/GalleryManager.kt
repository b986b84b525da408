/*
 * Wraps the Android photo picker for Compose. rememberGalleryManager registers an image-only
 * picker and returns a GalleryManager whose launch() opens it. A chosen image's URI is decoded
 * into a bitmap through the content resolver and passed to onResult as a SharedImage.
 */
package com.midara.project.pincard.external

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

class GalleryManager(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

@Composable
fun rememberGalleryManager(onResult: (SharedImage) -> Unit): GalleryManager {
    val context = LocalContext.current
    val resolver = context.contentResolver

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            // Runs only when a picture was chosen; a cancelled picker gives a null URI and
            // onResult is not called.
            onResult(SharedImage(BitmapUtils.getBitmapFromUri(uri, resolver)))
        }
    }

    // remember keeps the same GalleryManager across recompositions, so callers hold one stable
    // object.
    return remember {
        GalleryManager {
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
