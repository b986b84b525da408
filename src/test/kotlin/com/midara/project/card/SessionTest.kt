package com.midara.project.card

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.midara.project.AppRule
import com.midara.project.authorization.internal.presentation.AuthTestTags
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A stored session opens Main, and an expired access token is renewed through refresh; a refused
 * refresh met on the Profile tab returns to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * One clothe and one look give each wardrobe page content the test can wait on before it
     * breaks the session.
     */
    @get:Rule val app = AppRule(signedIn = true) {
        user.clothes += buildJsonObject { put("id", server.nextId()); put("name", "Рубашка"); put("category", "top"); put("imageUrl", "") }
        user.looks += buildJsonObject { put("id", server.nextId()); put("name", "Образ дня"); put("shareToken", "tok"); put("lookItems", JsonArray(emptyList())) }
    }

    @Test fun expiredAccessTokenIsRenewed() {
        app.waitForTag("nav_tab_profile")
        // The token in use before the server expires it, for comparison after the renewal.
        val expired = app.tokens().getAccessToken()
        app.server.expireAccessTokens()
        app.click("nav_tab_profile")
        // The user's email only appears once the profile request has gone through, which needs a
        // successful refresh first.
        app.waitForText(app.user.email)
        assertNotEquals(expired, app.tokens().getAccessToken())
    }

    @Test fun refusedRefreshOnProfileShowsSignIn() {
        // The wardrobe's own calls are answered first, so the profile call is the one refused.
        fun shown(name: String) = app.compose.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty()
        app.waitUntil { shown("Рубашка") }
        // Swiping to the Looks page and waiting for the look makes sure that page's load has
        // finished too.
        app.compose.onRoot().performTouchInput { swipeLeft() }
        app.waitUntil { shown("Образ дня") }
        // Dropping every session of this user makes the server refuse the next refresh.
        app.server.sessions.values.removeIf { it.user == app.user }
        app.click("nav_tab_profile")
        app.waitForTag(AuthTestTags.LOGIN_SCREEN)
        // A refused refresh leaves no refresh token in storage.
        assertNull(app.tokens().getRefreshToken())
    }
}

/** A refused refresh clears the stored session and returns to sign-in. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    /**
     * The sessions are removed before launch, so the first request the app makes meets a refused
     * refresh.
     */
    @get:Rule val app = AppRule(signedIn = true) { server.sessions.values.removeIf { it.user == user } }

    @Test fun refusedRefreshShowsSignIn() {
        app.waitForTag(AuthTestTags.LOGIN_SCREEN)
        assertNull(app.tokens().getRefreshToken())
    }
}
