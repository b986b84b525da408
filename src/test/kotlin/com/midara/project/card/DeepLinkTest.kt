package com.midara.project.card

import androidx.compose.ui.test.onNodeWithText
import com.midara.project.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugLinkTest {
    @get:Rule val app = AppRule(signedIn = true, link = "wardrobe://debug")

    @Test fun debugLinkOpensDebugScreen() {
        app.waitForTag("debug_screen")
        app.compose.onNodeWithText(app.server.baseUrl).assertExists()
    }
}
