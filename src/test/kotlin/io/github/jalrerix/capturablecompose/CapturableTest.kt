/*
 * Encodes a plain red 20x20 bitmap with toByteArray and checks the bytes. PNG decodes back to the
 * same colour and ignores quality, while JPEG output changes with quality. NATIVE graphics mode
 * has Robolectric run real encoding and decoding rather than shadows.
 */
package io.github.jalrerix.capturablecompose

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Covers toByteArray only. Capturable itself cannot run here: under Robolectric, Compose 1.7.6
 * snapshots a GraphicsLayer into a software Canvas, and its RenderNode layer (SDK 35) can't draw there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class CapturableTest {
    @Test fun pngKeepsColourAndOnlyJpegFollowsQuality() {
        val image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.Red.toArgb()) }.asImageBitmap()

        val png = image.toByteArray(CompressionFormat.PNG, 100)
        val decoded = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(Color.Red.toArgb(), decoded.getPixel(10, 10))

        // PNG is lossless, so quality 10 and 100 give identical bytes.
        assertTrue(png.contentEquals(image.toByteArray(CompressionFormat.PNG, 10)))
        // JPEG at quality 10 and at quality 100 must differ, showing that the quality argument
        // reaches the encoder.
        assertFalse(image.toByteArray(CompressionFormat.JPEG, 10).contentEquals(image.toByteArray(CompressionFormat.JPEG, 100)))
    }
}
