/*
 * Checks that the app launches signed out by asserting the login screen exists. It then writes the
 * window to target/start.png and prints the server's base URL and the image's absolute path.
 */
package com.midara.project

import androidx.compose.ui.test.onNodeWithTag
import com.midara.project.authorization.internal.presentation.AuthTestTags
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: the stand-in server on a free port, the app pointed at it, MainActivity launched
 * with no stored session, and what it shows saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val app = AppRule()

    /**
     * The NATIVE graphics mode above makes Robolectric draw real pixels, which screenshot depends
     * on.
     */
    @Test fun start() {
        app.compose.onNodeWithTag(AuthTestTags.LOGIN_SCREEN).assertExists()
        val file = app.screenshot("target/start.png")
        println("App started against ${app.server.baseUrl}; screenshot: ${file.absolutePath}")
    }
}
