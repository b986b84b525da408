/*
 * Drives the real sign-in, password reset and registration screens against the shared server. Each
 * test first hits an error path, then completes the success path. Each test makes its own user, so
 * no test depends on another. Each one also checks the result on the server side: a stored refresh
 * token that maps to a server session, or a changed password.
 */
package com.midara.project.authorization

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import com.midara.project.AppRule
import com.midara.project.TEST_PASSWORD
import com.midara.project.authorization.internal.presentation.AuthTestTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The sign-in, password recovery and registration jobs, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    @get:Rule val app = AppRule()
    private val ui get() = app.compose

    /**
     * The profile tab appearing is taken as the sign that the main screen was reached.
     */
    private fun waitForMain() = app.waitForTag("nav_tab_profile")

    @Test fun signIn() {
        val user = app.newUser()
        // Typing and then clearing the email marks the field as touched, so its empty-field error
        // shows and the submit button stays disabled.
        app.type(AuthTestTags.LOGIN_EMAIL_FIELD, "x")
        app.field(AuthTestTags.LOGIN_EMAIL_FIELD).performTextClearance()
        ui.onNodeWithText("Email не может быть пустым").assertExists()
        ui.onNodeWithTag(AuthTestTags.LOGIN_SUBMIT_BUTTON).assertIsNotEnabled()

        app.type(AuthTestTags.LOGIN_EMAIL_FIELD, user.email)
        app.type(AuthTestTags.LOGIN_PASSWORD_FIELD, "Wrong123")
        app.click(AuthTestTags.LOGIN_SUBMIT_BUTTON)
        app.waitForTag(AuthTestTags.LOGIN_ERROR)
        ui.onNodeWithTag(AuthTestTags.LOGIN_ERROR).assertTextEquals("Invalid credentials")

        app.field(AuthTestTags.LOGIN_PASSWORD_FIELD).performTextClearance()
        app.type(AuthTestTags.LOGIN_PASSWORD_FIELD, TEST_PASSWORD)
        app.click(AuthTestTags.LOGIN_SUBMIT_BUTTON)
        waitForMain()
        // The refresh token the app saved must be a key in the server's sessions.
        assertNotNull(app.server.sessions[app.tokens().getRefreshToken()])
    }

    @Test fun resetPassword() {
        val user = app.newUser()
        app.click(AuthTestTags.LOGIN_FORGOT_PASSWORD_LINK)
        app.type(AuthTestTags.FORGOT_PASSWORD_EMAIL_FIELD, user.email)
        app.click(AuthTestTags.FORGOT_PASSWORD_SUBMIT_BUTTON)
        app.waitForTag(AuthTestTags.RESET_PASSWORD_SCREEN)
        ui.onNodeWithTag(AuthTestTags.RESET_CODE_SENT_TEXT).assertTextEquals("Код отправлен на ${user.email}")

        // Advances the main looper's clock by 61 seconds, running the main-thread work scheduled
        // in that span before the resend link is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        app.click(AuthTestTags.RESET_RESEND_LINK)
        app.waitForText("Новый код отправлен на ${user.email}", substring = true)
        // The code is read after the resend, so it is the latest one the server issued for this
        // email.
        val code = app.server.lastCode(user.email)!!

        // This picks a code that is sure to be wrong: if the real code is 111111 the test types
        // 222222, otherwise it types 111111.
        app.type(AuthTestTags.RESET_CODE_FIELD, if (code == "111111") "222222" else "111111")
        app.type(AuthTestTags.RESET_NEW_PASSWORD_FIELD, "NewSecret1")
        app.type(AuthTestTags.RESET_CONFIRM_PASSWORD_FIELD, "NewSecret1")
        app.click(AuthTestTags.RESET_SUBMIT_BUTTON)
        app.waitForTag(AuthTestTags.RESET_ERROR)
        ui.onNodeWithTag(AuthTestTags.RESET_ERROR).assertTextEquals("Reset code invalid")

        app.field(AuthTestTags.RESET_CODE_FIELD).performTextClearance()
        app.type(AuthTestTags.RESET_CODE_FIELD, code)
        app.click(AuthTestTags.RESET_SUBMIT_BUTTON)
        app.waitForTag(AuthTestTags.LOGIN_NOTICE)
        app.field(AuthTestTags.LOGIN_EMAIL_FIELD).assertTextContains(user.email)
        // The server-side user object must now hold the new password.
        assertEquals("NewSecret1", user.password)
    }

    @Test fun register() {
        val taken = app.newUser().email
        val email = "new${app.server.nextId()}@mail.test"
        app.click(AuthTestTags.LOGIN_REGISTER_LINK)
        app.type(AuthTestTags.NAME_FIELD, "Вера")
        app.click(AuthTestTags.NAME_NEXT_BUTTON)

        app.type(AuthTestTags.EMAIL_FIELD, taken)
        app.click(AuthTestTags.EMAIL_NEXT_BUTTON)
        app.waitForTag(AuthTestTags.ONBOARDING_ERROR)
        ui.onNodeWithTag(AuthTestTags.ONBOARDING_ERROR).assertTextEquals("Email already registered")
        app.field(AuthTestTags.EMAIL_FIELD).performTextClearance()
        app.type(AuthTestTags.EMAIL_FIELD, email)
        app.click(AuthTestTags.EMAIL_NEXT_BUTTON)
        app.waitForTag(AuthTestTags.OTP_STEP)

        val code = app.server.lastCode(email)!!
        app.type(AuthTestTags.OTP_INPUT, if (code == "111111") "222222" else "111111")
        // No button is clicked here; the test only waits for the error text to appear after
        // typing.
        app.waitForText("Invalid or expired code")
        app.field(AuthTestTags.OTP_INPUT).performTextClearance()
        app.type(AuthTestTags.OTP_INPUT, code)
        app.waitForTag(AuthTestTags.PASSWORD_STEP)

        app.type(AuthTestTags.PASSWORD_FIELD, TEST_PASSWORD)
        app.type(AuthTestTags.PASSWORD_CONFIRM_FIELD, TEST_PASSWORD)
        app.click(AuthTestTags.PASSWORD_SUBMIT_BUTTON)
        waitForMain()
        // The user looked up by email must be the same one the stored refresh token's session
        // belongs to.
        assertEquals(app.server.userByEmail(email), app.server.sessions[app.tokens().getRefreshToken()]?.user)
        assertEquals("Вера", app.server.userByEmail(email)?.firstName)
    }
}
