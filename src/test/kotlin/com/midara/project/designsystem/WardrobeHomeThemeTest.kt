package com.midara.project.designsystem

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import com.midara.project.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A signed-in start lands on the wardrobe home in the Clothis theme under the nav island, its
 * Wardrobe tab selected; what it shows is saved to target/wardrobe-home.png (StartApp saves the
 * sign-in screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WardrobeHomeThemeTest {
    @get:Rule val app = AppRule(signedIn = true)

    @Test fun wardrobeHomeShowsNavIsland() {
        app.waitForTag("nav_tab_wardrobe")
        app.compose.onNodeWithTag("nav_tab_wardrobe").assertIsSelected()
        app.screenshot("target/wardrobe-home.png")
    }
}
