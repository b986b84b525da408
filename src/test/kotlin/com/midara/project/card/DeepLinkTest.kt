package com.midara.project.card

import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import com.midara.project.AppRule
import com.midara.project.card.internal.deeplink.deepLinkManager
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DebugLinkTest {
    @get:Rule val app = AppRule(signedIn = true, link = "wardrobe://debug")

    @Test fun debugLinkOpensDebugScreen() {
        app.waitForTag("debug_screen")
        app.compose.onNodeWithText(app.server.baseUrl).assertExists()
    }
}

/** Another user's look named [name], shared by [token]. */
private fun AppRule.sharedLook(name: String, token: String) {
    // The look is added to a fresh user, not the signed-in one, so it can only be reached by its
    // shareToken; it has no items.
    newUser().looks += buildJsonObject {
        put("id", server.nextId())
        put("name", name)
        put("lookItems", JsonArray(emptyList()))
        put("shareToken", token)
    }
}

@RunWith(RobolectricTestRunner::class)
class SharedLookLinkTest {
    /**
     * A fresh random token per test instance keeps one test's look from matching another's link.
     */
    private val token = UUID.randomUUID().toString()

    @get:Rule val app = AppRule(signedIn = true, link = "wardrobe://look/$token") { sharedLook("Вечерний образ", token) }

    @Test fun sharedLookLinkOpensThatLook() {
        app.waitForText("Вечерний образ")
    }
}

/** A link that arrives while Main is already shown opens its look too. */
@RunWith(RobolectricTestRunner::class)
class LinkWhileShownTest {
    private val token = UUID.randomUUID().toString()

    @get:Rule val app = AppRule(signedIn = true) { sharedLook("Утренний образ", token) }

    @Test fun linkWhileMainShownOpensThatLook() {
        // Waiting for the profile tab proves Main is shown before the link is handled.
        app.waitForTag("nav_tab_profile")
        // runOnIdle hands the link over on the UI thread once composition has settled, as a link
        // arriving at a running app would.
        app.compose.runOnIdle { deepLinkManager.handle(Uri.parse("wardrobe://look/$token")) }
        app.waitForText("Утренний образ")
    }
}
