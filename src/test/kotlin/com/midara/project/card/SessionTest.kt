package com.midara.project.card

import com.midara.project.AppRule
import com.midara.project.authorization.internal.presentation.AuthTestTags
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored session opens Main, and an expired access token is renewed through refresh. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val app = AppRule(signedIn = true)

    @Test fun expiredAccessTokenIsRenewed() {
        app.waitForTag("nav_tab_profile")
        val expired = app.tokens().getAccessToken()
        app.server.expireAccessTokens()
        app.click("nav_tab_profile")
        app.waitForText(app.user.email)
        assertNotEquals(expired, app.tokens().getAccessToken())
    }
}

/** A refused refresh clears the stored session and returns to sign-in. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    @get:Rule val app = AppRule(signedIn = true) { server.sessions.values.removeIf { it.user == user } }

    @Test fun refusedRefreshShowsSignIn() {
        app.waitForTag(AuthTestTags.LOGIN_SCREEN)
        assertNull(app.tokens().getRefreshToken())
    }
}
