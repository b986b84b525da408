package com.midara.project.designsystem

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import com.midara.project.AppRule
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * A signed-in start lands on the wardrobe home in the Clothis theme under the nav island, its
 * Wardrobe tab selected and its clothe's photo, served by the stand-in, painted on the card; what it
 * shows is saved to target/wardrobe-home.png (StartApp saves the sign-in screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WardrobeHomeThemeTest {
    @get:Rule val app = AppRule(signedIn = true) {
        // A 50x70 image whose every pixel is RED: setRGB writes the whole 3500-entry array with a
        // row stride of 50.
        val red = BufferedImage(50, 70, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 50, 70, IntArray(50 * 70) { RED }, 0, 50) }
        // The encoded PNG bytes; storeImage returns the URL that the clothe's imageUrl points to.
        val photo = ByteArrayOutputStream().also { ImageIO.write(red, "png", it) }.toByteArray()
        user.clothes += buildJsonObject {
            put("id", server.nextId()); put("name", "Рубашка"); put("category", "top"); put("imageUrl", server.storeImage(photo, "image/png"))
        }
    }

    @Test fun wardrobeHomeShowsNavIsland() {
        app.waitForTag("nav_tab_wardrobe")
        app.compose.onNodeWithTag("nav_tab_wardrobe").assertIsSelected()
        // The photo loads asynchronously, so each try takes a new screenshot and overwrites the
        // same file until red shows up.
        app.waitUntil {
            val shown = ImageIO.read(app.screenshot("target/wardrobe-home.png"))
            (0 until shown.width step 8).any { x -> (0 until shown.height step 8).any { y -> shown.getRGB(x, y) == RED } }
        }
    }

    private companion object {
        /**
         * Opaque red in ARGB; 0xFFFF0000 overflows Int as a literal, and toInt gives -65536, the
         * value getRGB returns for such a pixel.
         */
        const val RED = 0xFFFF0000.toInt()
    }
}
