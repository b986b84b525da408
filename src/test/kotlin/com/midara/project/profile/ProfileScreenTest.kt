/*
 * Opens the Profile tab from the bottom bar and checks the user's details and counts. It then
 * signs out and checks that the tokens in the app and the session on the test server are gone.
 */
package com.midara.project.profile

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.midara.project.AppRule
import com.midara.project.authorization.internal.presentation.AuthTestTags
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Profile tab of a signed-in user, and signing out from it. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule val app = AppRule(signedIn = true)
    private val ui get() = app.compose

    private fun openProfile() {
        app.waitForTag("nav_tab_profile")
        app.click("nav_tab_profile")
        app.waitForText(app.user.email)
    }

    @Test fun showsUserAndWardrobeTabComesBack() {
        app.user.clothes += buildJsonObject { put("id", app.server.nextId()); put("name", "Рубашка") }
        // Three looks, the first of them a draft, so "Образов: 2" shows that drafts are not
        // counted.
        repeat(3) { i -> app.user.looks += buildJsonObject { put("id", app.server.nextId()); put("draft", i == 0) } }
        openProfile()
        ui.onNodeWithText("Анна").assertExists()
        ui.onNodeWithText("Вещей: 1").assertExists()
        ui.onNodeWithText("Образов: 2").assertExists()

        app.click("nav_tab_wardrobe")
        app.waitForText("Добавить вещь")
        // The e-mail being gone shows that the Profile screen was left.
        ui.onAllNodesWithText(app.user.email).assertCountEquals(0)
    }

    @Test fun signOutRevokesSessionAndShowsSignIn() {
        openProfile()
        // Read before signing out, because afterwards the store no longer holds it.
        val refreshToken = app.tokens().getRefreshToken()
        ui.onNodeWithText("Выйти").performClick()
        app.waitForTag(AuthTestTags.LOGIN_SCREEN)
        assertNull(app.tokens().getAccessToken())
        // The refresh token no longer keys a session on the server.
        assertFalse(app.server.sessions.containsKey(refreshToken))
    }
}
