/*
 * Drives the login, password-recovery and registration screens. It exposes state flows and
 * launches repository calls in viewModelScope on the injected dispatcher. viewState picks the
 * screen, errorState carries the repository's error text, and isSessionOpen turns true after a
 * successful login or registration. Each flow has its own loading flag, which also works as a
 * re-entry guard: a call made while the flag is set returns at once. Registration must go in
 * order: send a code from onEmailNext, get a token from verifyEmail, then call submitRegistration,
 * which refuses to run without that token.
 */
package com.midara.project.authorization.internal.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.authorization.internal.domain.AuthorizationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val RESEND_COOLDOWN_SECONDS = 60

internal const val PASSWORD_CHANGED_NOTICE =
    "Пароль изменён. Войдите с новым паролем"

internal class AuthorizationViewModel(
    private val authorizationRepository: AuthorizationRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    val viewState = MutableStateFlow(ViewState.LOGIN)
    val errorState = MutableStateFlow<String?>(null)
    val isSessionOpen = MutableStateFlow(false)

    val forgotPasswordEmail = MutableStateFlow("")

    /**
     * Shared by all three recovery calls through launchPasswordRecoveryRequest, so only one
     * recovery request runs at a time.
     */
    val isForgotPasswordLoading = MutableStateFlow(false)

    val isLoginLoading = MutableStateFlow(false)

    private val _passwordResetNotice = MutableStateFlow<String?>(null)
    val passwordResetNotice: StateFlow<String?> = _passwordResetNotice.asStateFlow()

    /**
     * Written only by finishPasswordReset, which stores the email that was just reset.
     */
    val loginPrefillEmail = MutableStateFlow("")

    private val _resendCountdown = MutableStateFlow(0)
    val resendCountdown: StateFlow<Int> = _resendCountdown.asStateFlow()

    /**
     * Kept so that starting a new countdown cancels the old one, instead of two loops writing
     * _resendCountdown at once.
     */
    private var resendTimerJob: Job? = null

    private val _isResetCodeResent = MutableStateFlow(false)
    val isResetCodeResent: StateFlow<Boolean> = _isResetCodeResent.asStateFlow()

    val registrationFirstName = MutableStateFlow("")
    val registrationEmail = MutableStateFlow("")

    /**
     * Guards onEmailNext, verifyEmail, resendRegistrationVerification and submitRegistration, so
     * only one registration request is in flight.
     */
    val isRegistrationLoading = MutableStateFlow(false)

    private val _otpError = MutableStateFlow<String?>(null)
    val otpError: StateFlow<String?> = _otpError.asStateFlow()

    private val _isEmailVerified = MutableStateFlow(false)
    val isEmailVerified: StateFlow<Boolean> = _isEmailVerified.asStateFlow()
    /**
     * Set only by a successful verifyRegistrationCode, and required by continueToPassword and
     * submitRegistration. It is cleared when a new code is sent or registration restarts.
     */
    private var verificationToken: String? = null

    /**
     * The email the last registration code was sent to. Re-entering that same email on the email
     * step skips sending another code.
     */
    private var codeSentToEmail: String? = null

    private var registrationResendTimerJob: Job? = null

    private val _registrationResendCountdown = MutableStateFlow(0)
    val registrationResendCountdown: StateFlow<Int> = _registrationResendCountdown.asStateFlow()

    fun loginUser(username: String, password: String) {
        // The flag is set before launching, so a repeated tap returns here instead of starting a
        // second login.
        if (isLoginLoading.value) return
        isLoginLoading.value = true
        errorState.value = null
        clearPasswordResetNotice()
        viewModelScope.launch(dispatcher) {
            try {
                val error = authorizationRepository.loginUser(username, password)
                if (error != null) {
                    errorState.value = error
                } else {
                    isSessionOpen.value = true
                }
            } finally {
                // Reset in finally, so a throwing repository call does not leave login stuck in
                // loading.
                isLoginLoading.value = false
            }
        }
    }

    fun requestPasswordReset(email: String) {
        // The trimmed email is both sent and stored in forgotPasswordEmail, which the resend and
        // reset calls can later be given.
        val cleanEmail = email.trim()
        launchPasswordRecoveryRequest {
            val error = authorizationRepository.requestPasswordReset(cleanEmail)
            if (error != null) {
                errorState.value = error
            } else {
                forgotPasswordEmail.value = cleanEmail
                _isResetCodeResent.value = false
                startResendTimer()
                viewState.value = ViewState.RESET_PASSWORD
            }
        }
    }

    /**
     * Unlike requestPasswordReset, this does not trim the email and leaves forgotPasswordEmail
     * unchanged. On success it only marks the code as resent and restarts the countdown.
     */
    fun resendPasswordResetCode(email: String) {
        launchPasswordRecoveryRequest {
            val error = authorizationRepository.requestPasswordReset(email)
            if (error != null) {
                errorState.value = error
            } else {
                _isResetCodeResent.value = true
                startResendTimer()
            }
        }
    }

    fun resetPassword(email: String, code: String, newPassword: String) {
        launchPasswordRecoveryRequest {
            val error = authorizationRepository.resetPassword(email, code, newPassword)
            if (error != null) {
                errorState.value = error
            } else {
                finishPasswordReset(email)
            }
        }
    }

    /**
     * Cancels the countdown and sets it back to 0, clears the recovery state, then returns to
     * LOGIN with the email prefilled and the password-changed notice set.
     */
    private fun finishPasswordReset(email: String) {
        resendTimerJob?.cancel()
        _resendCountdown.value = 0
        _isResetCodeResent.value = false
        forgotPasswordEmail.value = ""
        loginPrefillEmail.value = email
        _passwordResetNotice.value = PASSWORD_CHANGED_NOTICE
        viewState.value = ViewState.LOGIN
    }

    fun clearPasswordResetNotice() {
        _passwordResetNotice.value = null
    }

    /**
     * Returns without running request while another recovery call is loading. Otherwise it clears
     * errorState, and the finally block resets the flag whether request succeeds, reports an error
     * or throws.
     */
    private fun launchPasswordRecoveryRequest(request: suspend () -> Unit) {
        if (isForgotPasswordLoading.value) return
        isForgotPasswordLoading.value = true
        errorState.value = null
        viewModelScope.launch(dispatcher) {
            try {
                request()
            } finally {
                isForgotPasswordLoading.value = false
            }
        }
    }

    // Counts down from 60 seconds, publishing the remaining seconds into target.
    private fun startResendTimerFor(target: MutableStateFlow<Int>): Job {
        // Runs without the injected dispatcher, on viewModelScope's own. It publishes 60, 59, …
        // down to 1, one second apart, then 0. A cancelled timer leaves its last number in target,
        // so finishPasswordReset and startRegistration set it to 0 themselves.
        return viewModelScope.launch {
            for (secondsLeft in RESEND_COOLDOWN_SECONDS downTo 1) {
                target.value = secondsLeft
                delay(1_000)
            }
            target.value = 0
        }
    }

    private fun startResendTimer() {
        resendTimerJob?.cancel()
        resendTimerJob = startResendTimerFor(_resendCountdown)
    }

    /**
     * Resets every registration field, the token, the remembered code email and the registration
     * countdown before opening the name step.
     */
    fun startRegistration() {
        errorState.value = null
        clearPasswordResetNotice()
        registrationFirstName.value = ""
        registrationEmail.value = ""
        _otpError.value = null
        verificationToken = null
        codeSentToEmail = null
        _isEmailVerified.value = false
        registrationResendTimerJob?.cancel()
        _registrationResendCountdown.value = 0
        viewState.value = ViewState.ONBOARDING_NAME
    }

    fun onNameChange(firstName: String) {
        registrationFirstName.value = firstName
    }

    fun onEmailChange(email: String) {
        registrationEmail.value = email
    }

    fun onNameNext(firstName: String) {
        registrationFirstName.value = firstName
        errorState.value = null
        viewState.value = ViewState.ONBOARDING_EMAIL
    }

    fun onEmailNext(email: String) {
        if (isRegistrationLoading.value) return
        registrationEmail.value = email
        errorState.value = null
        // Same email as the last successful send: it goes straight to OTP, with no request and no
        // countdown restart.
        if (email == codeSentToEmail) {
            viewState.value = ViewState.ONBOARDING_OTP
            return
        }
        isRegistrationLoading.value = true
        viewModelScope.launch(dispatcher) {
            val error = authorizationRepository.requestRegistrationCode(email)
            isRegistrationLoading.value = false
            if (error != null) {
                errorState.value = error
            } else {
                codeSentToEmail = email
                // A token from an earlier code is dropped, so the new code has to be verified
                // again.
                verificationToken = null
                _isEmailVerified.value = false
                startRegistrationResendTimer()
                viewState.value = ViewState.ONBOARDING_OTP
            }
        }
    }

    fun clearOtpError() {
        _otpError.value = null
    }

    fun verifyEmail(code: String) {
        if (isRegistrationLoading.value) return
        isRegistrationLoading.value = true
        viewModelScope.launch(dispatcher) {
            try {
                _otpError.value = null
                // Verifies against the current registrationEmail, not codeSentToEmail. On success
                // codeSentToEmail is forgotten, so going back to the email step sends a fresh code
                // for any address. On failure, the error's message becomes otpError, with a
                // fallback text when the message is null.
                authorizationRepository.verifyRegistrationCode(
                    email = registrationEmail.value,
                    code = code
                ).onSuccess { token ->
                    verificationToken = token
                    _isEmailVerified.value = true
                    codeSentToEmail = null
                    viewState.value = ViewState.ONBOARDING_PASSWORD
                }.onFailure { error ->
                    _otpError.value = error.message ?: "Не удалось подтвердить email. Попробуй снова"
                }
            } finally {
                isRegistrationLoading.value = false
            }
        }
    }

    fun continueToPassword() {
        // Lets the OTP step move forward again after a code was already verified, for example
        // after going back from the password step.
        if (verificationToken == null) return
        viewState.value = ViewState.ONBOARDING_PASSWORD
    }

    /**
     * Resends to registrationEmail and restarts the registration countdown, but leaves the token
     * and codeSentToEmail as they were.
     */
    fun resendRegistrationVerification() {
        if (isRegistrationLoading.value) return
        isRegistrationLoading.value = true
        errorState.value = null
        viewModelScope.launch(dispatcher) {
            val error = authorizationRepository.requestRegistrationCode(registrationEmail.value)
            isRegistrationLoading.value = false
            if (error != null) {
                errorState.value = error
            } else {
                startRegistrationResendTimer()
            }
        }
    }

    fun submitRegistration(password: String) {
        if (isRegistrationLoading.value) return
        // Without a verified token this only sets an error and starts no request.
        val token = verificationToken ?: run {
            errorState.value = "Сначала подтверди email"
            return
        }
        isRegistrationLoading.value = true
        errorState.value = null
        viewModelScope.launch(dispatcher) {
            // Gender is always sent as OTHER, and firstName is passed as stored, which may be an
            // empty string.
            val error = authorizationRepository.registerUser(
                firstName = registrationFirstName.value,
                email = registrationEmail.value,
                password = password,
                gender = Gender.OTHER,
                emailVerificationToken = token
            )
            isRegistrationLoading.value = false
            if (error != null) {
                errorState.value = error
            } else {
                isSessionOpen.value = true
            }
        }
    }

    fun navigateBackFromOnboarding() {
        errorState.value = null
        _otpError.value = null
        // Steps back in the order password → OTP → email → name. From the name step, or from any
        // screen outside onboarding, it goes to LOGIN.
        viewState.value = when (viewState.value) {
            ViewState.ONBOARDING_PASSWORD -> ViewState.ONBOARDING_OTP
            ViewState.ONBOARDING_OTP -> ViewState.ONBOARDING_EMAIL
            ViewState.ONBOARDING_EMAIL -> ViewState.ONBOARDING_NAME
            else -> ViewState.LOGIN
        }
    }

    private fun startRegistrationResendTimer() {
        registrationResendTimerJob?.cancel()
        registrationResendTimerJob = startResendTimerFor(_registrationResendCountdown)
    }

}
