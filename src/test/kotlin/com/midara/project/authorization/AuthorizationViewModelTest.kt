/*
 * Tests AuthorizationViewModel against an in-memory repository, with a StandardTestDispatcher
 * installed as Main and also passed to the view model. Launched work therefore runs only when a
 * test calls runCurrent, advanceTimeBy or advanceUntilIdle. The repository's call log and error
 * field let a test steer each answer and count requests. One test covers the duplicate and
 * out-of-order guards of login and registration; the other covers the password-reset flow and its
 * resend countdown in virtual time.
 */
package com.midara.project.authorization

import com.midara.project.authorization.internal.domain.AuthorizationRepository
import com.midara.project.authorization.internal.presentation.AuthorizationViewModel
import com.midara.project.authorization.internal.presentation.Gender
import com.midara.project.authorization.internal.presentation.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthorizationViewModelTest {
    /**
     * Main is replaced while the field initialises, before viewModel below is built, so the view
     * model never sees the real Main dispatcher; tearDown restores it after each test.
     */
    private val dispatcher = StandardTestDispatcher().also { Dispatchers.setMain(it) }
    private val repository = FakeRepository()
    private val viewModel = AuthorizationViewModel(repository, dispatcher)

    @After fun tearDown() = Dispatchers.resetMain()

    /** Records the calls; every call answers [error]. */
    private class FakeRepository : AuthorizationRepository {
        val calls = mutableListOf<String>()
        var error: String? = null
        // Appends the name first, then answers whatever error currently holds: null means the call
        // succeeded, a string is the failure message the view model shows.
        private fun call(name: String): String? = error.also { calls += name }
        override suspend fun loginUser(username: String, password: String) = call("login")
        override suspend fun requestPasswordReset(email: String) = call("reset code to $email")
        override suspend fun resetPassword(email: String, code: String, newPassword: String) = call("reset")
        override suspend fun registerUser(
            firstName: String?, email: String, password: String, gender: Gender, emailVerificationToken: String,
        ) = call("register")
        // The answer is discarded, but the call is still logged.
        override suspend fun logout() { call("logout") }
        override suspend fun requestRegistrationCode(email: String) = call("code to $email")
        // Always succeeds with a fixed token and is not logged, so calls never lists it.
        override suspend fun verifyRegistrationCode(email: String, code: String) = Result.success("token")
        override suspend fun verifyEmail(code: String) = call("verify")
        override suspend fun resendVerification() = call("resend")
    }

    @Test fun guards() = runTest(dispatcher) {
        repository.error = "Invalid credentials"
        viewModel.loginUser("a@b.c", "x")
        // The second login is issued before the scheduler runs the first, yet the log shows only
        // one login, so a repeat while one is pending is dropped.
        viewModel.loginUser("a@b.c", "x")
        advanceUntilIdle()
        assertEquals(listOf("login"), repository.calls)
        assertEquals("Invalid credentials", viewModel.errorState.value)
        assertFalse(viewModel.isSessionOpen.value)

        repository.error = null
        viewModel.startRegistration()
        // Submitting before the email is confirmed sets this error and adds nothing to the call
        // log, as the assertion on calls below shows.
        viewModel.submitRegistration("Abcdefg1")
        assertEquals("Сначала подтверди email", viewModel.errorState.value)
        viewModel.continueToPassword()
        assertEquals(ViewState.ONBOARDING_NAME, viewModel.viewState.value)

        viewModel.onEmailNext("a@b.c")
        advanceUntilIdle()
        viewModel.navigateBackFromOnboarding()
        // After going back, the same email is entered again; the view state returns to
        // ONBOARDING_OTP without the scheduler being advanced, and the log still holds a single
        // code request.
        viewModel.onEmailNext("a@b.c")
        assertEquals(ViewState.ONBOARDING_OTP, viewModel.viewState.value)
        assertEquals(listOf("login", "code to a@b.c"), repository.calls)
    }

    @Test fun resendCountdown() = runTest(dispatcher) {
        // The padded email is trimmed before it is stored and sent, as the stored value and the
        // logged request show.
        viewModel.requestPasswordReset(" a@b.c ")
        // runCurrent runs the launched request without moving virtual time, so the countdown
        // starts at its full 60.
        runCurrent()
        assertEquals(ViewState.RESET_PASSWORD, viewModel.viewState.value)
        assertEquals("a@b.c", viewModel.forgotPasswordEmail.value)
        assertEquals(60, viewModel.resendCountdown.value)
        // At 30.5 s of virtual time, 30 whole seconds have ticked off, so 60 - 30 = 30.
        advanceTimeBy(30_500)
        assertEquals(30, viewModel.resendCountdown.value)
        // At 60.5 s in total, all 60 ticks have passed and the countdown rests at 0.
        advanceTimeBy(30_000)
        assertEquals(0, viewModel.resendCountdown.value)
        // A resend is only tried once the countdown is 0; it restarts the countdown at 60 and logs
        // a second request to the same address.
        viewModel.resendPasswordResetCode("a@b.c")
        runCurrent()
        assertTrue(viewModel.isResetCodeResent.value)
        assertEquals(60, viewModel.resendCountdown.value)
        assertEquals(listOf("reset code to a@b.c", "reset code to a@b.c"), repository.calls)
    }
}
