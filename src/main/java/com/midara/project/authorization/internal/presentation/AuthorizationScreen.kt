/*
 * Shows the authorization area and moves between its login, onboarding, forgot-password and
 * reset-password forms. AuthorizationScreen collects every state flow of AuthorizationViewModel
 * and uses the current viewState to pick one form to draw. Each form keeps its typed input in
 * local remembered state and reports it upward only through callbacks. The screen maps those
 * callbacks to view model methods, except the back and forgot-password links, which write
 * errorState and viewState directly. ValidatedTextField is the shared single-line input that turns
 * red and shows a message below itself when it is given an error text, and openSession fires once
 * whenever isSessionOpen becomes true.
 */
package com.midara.project.authorization.internal.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midara.project.designsystem.theme.ClothisTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the authorization flow: it owns no UI state of its own, and every value it
 * passes down comes from a view model flow collected below. openSession is the only way out of
 * this screen, and it is invoked from the effect further down.
 */
@Composable
fun AuthorizationScreen(openSession: () -> Unit) {
    // koinViewModel resolves the instance from Koin and ties it to the nearest
    // ViewModelStoreOwner, so recompositions reuse the same view model and its flows instead of
    // creating new ones.
    val viewModel = koinViewModel<AuthorizationViewModel>()

    // Each collectAsState subscribes to one flow, and any emission recomposes this function and,
    // through the arguments, the form that is showing. viewState and errorState are also assigned
    // through .value in the lambdas below, so they must be mutable flows.
    val viewState by viewModel.viewState.collectAsState()
    val errorMessage by viewModel.errorState.collectAsState()
    val isSessionOpen by viewModel.isSessionOpen.collectAsState()
    val forgotPasswordEmail by viewModel.forgotPasswordEmail.collectAsState()
    val isForgotPasswordLoading by viewModel.isForgotPasswordLoading.collectAsState()
    val resendCountdown by viewModel.resendCountdown.collectAsState()
    val isResetCodeResent by viewModel.isResetCodeResent.collectAsState()
    // The registration flows are exposed here under onboarding names.
    val onboardingFirstName by viewModel.registrationFirstName.collectAsState()
    val onboardingEmail by viewModel.registrationEmail.collectAsState()
    val isOnboardingSubmitting by viewModel.isRegistrationLoading.collectAsState()
    val isLoginSubmitting by viewModel.isLoginLoading.collectAsState()
    val passwordResetNotice by viewModel.passwordResetNotice.collectAsState()
    val loginPrefillEmail by viewModel.loginPrefillEmail.collectAsState()
    val otpError by viewModel.otpError.collectAsState()
    val isEmailVerified by viewModel.isEmailVerified.collectAsState()
    val onboardingResendCountdown by viewModel.registrationResendCountdown.collectAsState()

    // Runs once each time isSessionOpen turns true, not on every recomposition.
    LaunchedEffect(isSessionOpen) {
        // LaunchedEffect also runs on first composition, when isSessionOpen is normally still
        // false, so without this check openSession would fire at once; if the flag goes false and
        // then true again, openSession runs a second time.
        if (isSessionOpen) {
            openSession()
        }
    }

    // The Box fills the window with the canvas colour and insets its content by the status and
    // navigation bars, so every form stays clear of the system bars and is centred in the
    // remaining space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ClothisTheme.colors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Exactly one form is composed at a time. Changing viewState removes the previous form
        // from composition, along with its remembered text, so returning from FORGOT_PASSWORD to
        // LOGIN shows the login fields empty again unless loginPrefillEmail supplies an email.
        when (viewState) {
            // All forms read the same errorMessage, so the forgot-password lambda clears
            // errorState before switching; otherwise a failed login message would appear on the
            // forgot-password form. It also clears the reset notice so that text does not linger
            // on the login form later.
            ViewState.LOGIN -> LoginScreen(
                errorMessage,
                isLoginSubmitting,
                passwordResetNotice,
                loginPrefillEmail,
                onLogin = viewModel::loginUser,
                onForgotPassword = {
                    viewModel.errorState.value = null
                    viewModel.clearPasswordResetNotice()
                    viewModel.viewState.value = ViewState.FORGOT_PASSWORD
                },
                onSwitchToRegister = { viewModel.startRegistration() }
            )
            // All four onboarding steps share one branch and one OnboardingFlow call site. Moving
            // between these steps keeps the same composable in place instead of disposing it, and
            // the viewState argument picks the page.
            ViewState.ONBOARDING_NAME,
            ViewState.ONBOARDING_EMAIL,
            ViewState.ONBOARDING_PASSWORD,
            ViewState.ONBOARDING_OTP -> OnboardingFlow(
                viewState = viewState,
                error = errorMessage,
                otpError = otpError,
                initialName = onboardingFirstName,
                initialEmail = onboardingEmail,
                resendCooldown = onboardingResendCountdown,
                isLoading = isOnboardingSubmitting,
                isVerified = isEmailVerified,
                onNameChange = viewModel::onNameChange,
                onNameNext = viewModel::onNameNext,
                onEmailChange = viewModel::onEmailChange,
                onEmailNext = viewModel::onEmailNext,
                onPasswordSubmit = viewModel::submitRegistration,
                onOtpComplete = viewModel::verifyEmail,
                onOtpChange = viewModel::clearOtpError,
                onResendOtp = viewModel::resendRegistrationVerification,
                onContinueVerified = viewModel::continueToPassword,
                onBack = viewModel::navigateBackFromOnboarding
            )
            // Nothing in this file switches to RESET_PASSWORD: the forgot-password form only calls
            // requestPasswordReset with the typed email. The last lambda is the back link.
            ViewState.FORGOT_PASSWORD -> ForgotPasswordScreen(
                errorMessage,
                isForgotPasswordLoading,
                viewModel::requestPasswordReset,
                {
                    // The error is cleared before going back for the same shared-errorState
                    // reason, so a reset request failure does not show up on the login form.
                    viewModel.errorState.value = null
                    viewModel.viewState.value = ViewState.LOGIN
                }
            )
            // forgotPasswordEmail is used both as the address shown in the "code sent" line and as
            // the address passed to resetPassword and resendPasswordResetCode, so the user cannot
            // edit it on this form. The loading flag is the same isForgotPasswordLoading that the
            // previous form used.
            ViewState.RESET_PASSWORD -> ResetPasswordScreen(
                errorMessage,
                isForgotPasswordLoading,
                forgotPasswordEmail,
                isResetCodeResent,
                resendCountdown,
                viewModel::resetPassword,
                viewModel::resendPasswordResetCode,
                {
                    // Clears the shared error and returns to LOGIN, exactly as the forgot-password
                    // back link does.
                    viewModel.errorState.value = null
                    viewModel.viewState.value = ViewState.LOGIN
                }
            )
        }
    }
}

/**
 * supportingText serves as both the error flag and the error message. A non-null value sets
 * isError, which makes the border and label use the error colour, and adds the red line below the
 * field; null leaves the field neutral with nothing below it.
 */
@Composable
private fun ValidatedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    visualTransformation: androidx.compose.ui.text.input.VisualTransformation =
        androidx.compose.ui.text.input.VisualTransformation.None
) {
    // The caller's modifier goes on this Column, not on the inner text field, so a testTag passed
    // in marks the wrapper that holds both the field and its message.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field always fills the column width and is single-line, so Enter does not add line
        // breaks. The caller decides masking through visualTransformation, which defaults to
        // showing text as typed.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            isError = supportingText != null,
            visualTransformation = visualTransformation,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = androidx.compose.material.TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = ClothisTheme.colors.clay,
                focusedBorderColor = ClothisTheme.colors.clay,
                unfocusedBorderColor = ClothisTheme.colors.onSurfaceMuted,
                errorBorderColor = ClothisTheme.colors.error,
                unfocusedLabelColor = ClothisTheme.colors.onSurfaceMuted,
                focusedLabelColor = ClothisTheme.colors.clay,
                errorLabelColor = ClothisTheme.colors.error
            )
        )
        // The message row appears only when there is an error, so the column grows by one line
        // when a field becomes invalid and shrinks again once the field is valid.
        if (supportingText != null) {
            Text(
                modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                text = supportingText,
                color = ClothisTheme.colors.error,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Login form. The email and password stay local until the button passes them to onLogin. error and
 * notice come from the caller and are shown as given; loading disables the button and swaps its
 * label for a spinner.
 */
@Composable
fun LoginScreen(
    error: String?,
    loading: Boolean,
    notice: String? = null,
    prefillEmail: String = "",
    prefillPassword: String = "",
    onLogin: (email: String, password: String) -> Unit,
    onForgotPassword: () -> Unit = {},
    onSwitchToRegister: () -> Unit
) {
    // remember is keyed by prefillEmail, so when the caller passes a different prefill the state
    // is recreated with that value and any typed email is discarded. While the key stays the same,
    // the typed text survives recompositions.
    var email by remember(prefillEmail) { mutableStateOf(prefillEmail) }
    // AuthorizationScreen never passes prefillPassword, so there it stays at its default and the
    // password field starts empty.
    var password by remember(prefillPassword) { mutableStateOf(prefillPassword) }
    var passwordVisible by remember { mutableStateOf(false) }

    // The touched flags hide the blank-field errors until the user has edited that field at least
    // once. They are set on every change and never reset, so typing one character and deleting it
    // shows the error.
    var emailTouched by remember { mutableStateOf(false) }
    var passwordTouched by remember { mutableStateOf(false) }

    // Only a blank check is done here, with no format check. For example, after typing "a" and
    // deleting it, emailTouched is true and email is empty, so the message appears; an email of
    // three spaces also counts as blank.
    val emailError = if (emailTouched && email.isBlank()) "Email не может быть пустым" else null
    val passwordError = if (passwordTouched && password.isBlank()) "Пароль не может быть пустым" else null

    // canSubmit ignores the touched flags. With both fields untouched and empty, the button is
    // disabled even though no error text is shown yet.
    val canSubmit = email.isNotBlank() && password.isNotBlank()

    // The testTags on this and the inner elements are the stable handles for UI tests. The extra
    // bottom padding lifts the centred card slightly above the true centre.
    Column(
        modifier = Modifier
            .testTag("login_screen")
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 32.dp),
            text = "Добро пожаловать",
            color = ClothisTheme.colors.onCanvas,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(ClothisTheme.colors.surface)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Вход в аккаунт",
                color = ClothisTheme.colors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The notice is drawn in normal text colour above the fields, unlike error, which is
            // drawn in the error colour below the password toggle.
            if (notice != null) {
                Text(
                    modifier = Modifier.testTag("login_notice"),
                    text = notice,
                    color = ClothisTheme.colors.onSurface,
                    fontSize = 14.sp
                )
            }

            Spacer(Modifier.height(8.dp))

            ValidatedTextField(
                modifier = Modifier.testTag("login_email_field"),
                label = "Email",
                value = email,
                onValueChange = { email = it; emailTouched = true },
                supportingText = emailError
            )

            ValidatedTextField(
                modifier = Modifier.testTag("login_password_field"),
                label = "Пароль",
                value = password,
                onValueChange = { password = it; passwordTouched = true },
                supportingText = passwordError,
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
            )

            // clickable sits after fillMaxWidth and before wrapContentWidth, so the whole row
            // width plus the vertical padding is tappable while the text itself is drawn at the
            // end of the row.
            Text(
                modifier = Modifier
                    .testTag("login_forgot_password_link")
                    .fillMaxWidth()
                    .clickable { onForgotPassword() }
                    .padding(vertical = 2.dp)
                    .wrapContentWidth(Alignment.End),
                text = "Забыли пароль?",
                color = ClothisTheme.colors.clay,
                fontSize = 13.sp
            )

            // The whole Row toggles visibility, so tapping the label works as well as tapping the
            // Checkbox, which sets the same flag through its own onCheckedChange.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { passwordVisible = !passwordVisible }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = passwordVisible,
                    onCheckedChange = { passwordVisible = it },
                    colors = CheckboxDefaults.colors(
                        checkedColor = ClothisTheme.colors.clay,
                        uncheckedColor = ClothisTheme.colors.onSurfaceMuted
                    )
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "Показать пароль",
                    color = ClothisTheme.colors.onSurfaceMuted,
                    fontSize = 14.sp
                )
            }

            // The error appears only while the caller passes a non-null value. This form never
            // clears it itself; that is up to the caller, as in the forgot-password lambda above.
            if (error != null) {
                Text(
                    modifier = Modifier.testTag("login_error").padding(top = 4.dp),
                    text = error,
                    color = ClothisTheme.colors.error,
                    fontSize = 14.sp
                )
            }

            Spacer(Modifier.height(8.dp))

            // Disabling the button while loading prevents duplicate onLogin calls during a
            // request. The email and password are passed exactly as typed, without trimming.
            Button(
                modifier = Modifier
                    .testTag("login_submit_button")
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = { onLogin(email, password) },
                enabled = !loading && canSubmit,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ClothisTheme.colors.clay,
                    contentColor = ClothisTheme.colors.onClay,
                    disabledBackgroundColor = ClothisTheme.colors.clay.copy(alpha = 0.4f),
                    disabledContentColor = ClothisTheme.colors.onClay
                )
            ) {
                // The spinner replaces the label for the whole loading period. Because enabled is
                // false then, the disabled colours apply and keep the spinner visible in onClay.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.testTag("login_progress").size(20.dp),
                        color = ClothisTheme.colors.onClay,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = "Войти",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // This link calls onSwitchToRegister with no guard, so it stays tappable even while a
            // login request is loading.
            Text(
                modifier = Modifier
                    .testTag("login_register_link")
                    .fillMaxWidth()
                    .clickable { onSwitchToRegister() }
                    .padding(vertical = 8.dp),
                text = "Нет аккаунта? Зарегистрироваться",
                color = ClothisTheme.colors.onSurfaceMuted,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Forgot-password form. It collects an email and passes it to onRequestReset; where the flow goes
 * after a successful request is decided by the caller.
 */
@Composable
fun ForgotPasswordScreen(
    error: String?,
    loading: Boolean,
    onRequestReset: (email: String) -> Unit,
    onBack: () -> Unit
) {
    // Neither state is keyed, so the email starts empty every time this form enters composition,
    // even if the user already typed an email on the login form.
    var email by remember { mutableStateOf("") }
    var emailTouched by remember { mutableStateOf(false) }
    // The message and the validity come from separate helpers. The message depends on
    // emailTouched, but validity does not, so the button can be disabled before any error text is
    // shown.
    val emailError = emailErrorMessage(email, emailTouched)
    val isEmailValid = isValidEmail(email)

    Column(
        modifier = Modifier
            .testTag("forgot_password_screen")
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 32.dp),
            text = "Восстановление",
            color = ClothisTheme.colors.onCanvas,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(ClothisTheme.colors.surface)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Восстановление пароля",
                color = ClothisTheme.colors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(Modifier.height(8.dp))

            ValidatedTextField(
                modifier = Modifier.testTag("forgot_password_email_field"),
                label = "Email",
                value = email,
                onValueChange = { email = it; emailTouched = true },
                supportingText = emailError
            )

            if (error != null) {
                Text(
                    modifier = Modifier.testTag("forgot_password_error").padding(top = 4.dp),
                    text = error,
                    color = ClothisTheme.colors.error,
                    fontSize = 14.sp
                )
            }

            Spacer(Modifier.height(8.dp))

            // The button is enabled only when not loading and isValidEmail accepts the text. The
            // onClick lambda checks loading again before calling onRequestReset.
            Button(
                modifier = Modifier
                    .testTag("forgot_password_submit_button")
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = { if (!loading) onRequestReset(email) },
                enabled = !loading && isEmailValid,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ClothisTheme.colors.clay,
                    contentColor = ClothisTheme.colors.onClay,
                    disabledBackgroundColor = ClothisTheme.colors.clay.copy(alpha = 0.4f),
                    disabledContentColor = ClothisTheme.colors.onClay
                )
            ) {
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ClothisTheme.colors.onClay,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = "Отправить код",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // Returns through onBack, which AuthorizationScreen turns into clearing the error and
            // showing LOGIN.
            Text(
                modifier = Modifier
                    .testTag("forgot_password_back_link")
                    .fillMaxWidth()
                    .clickable { onBack() }
                    .padding(vertical = 8.dp),
                text = "Вернуться к входу",
                color = ClothisTheme.colors.onSurfaceMuted,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Reset-password form. It takes the emailed code and a new password entered twice; only the code
 * and the first password are sent, with the email supplied by the caller. Resending is allowed
 * according to resendCountdown and loading.
 */
@Composable
fun ResetPasswordScreen(
    error: String?,
    loading: Boolean,
    email: String,
    isResent: Boolean,
    resendCountdown: Int,
    onResetPassword: (email: String, code: String, newPassword: String) -> Unit,
    onResendCode: (email: String) -> Unit,
    onBack: () -> Unit
) {
    // All six states are unkeyed and local, so they are lost whenever the form leaves composition;
    // leaving for LOGIN and coming back starts with an empty code and empty passwords.
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    var passwordTouched by remember { mutableStateOf(false) }
    var confirmTouched by remember { mutableStateOf(false) }

    // Both error texts are shown only after their field is touched, but the submit checks below
    // use the raw values, so the button can be disabled with no visible reason yet.
    val passwordError = passwordErrorMessage(password, passwordTouched)
    val confirmError = confirmPasswordErrorMessage(password, confirmPassword, confirmTouched)

    // isEmpty rather than isBlank: the code field stores whatever sanitizeResetCode returns, and
    // any non-empty result counts as entered.
    val isCodeEmpty = code.isEmpty()
    val isPasswordValid = isValidPassword(password)
    val passwordsMatch = password == confirmPassword

    // For example, with code non-empty, isValidPassword(password) true and a confirmation that
    // differs by one character, passwordsMatch is false and the button stays disabled.
    val canSubmit = !isCodeEmpty && isPasswordValid && passwordsMatch

    // One transformation is shared by both password fields, so the single checkbox below reveals
    // or hides the new password and its confirmation together.
    val visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    // Whether resend is allowed is computed from the countdown and the loading flag, and it
    // controls both the link's click handler and its colour below.
    val isResendEnabled = isResendEnabled(resendCountdown, loading)

    Column(
        modifier = Modifier
            .testTag("reset_password_screen")
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 32.dp),
            text = "Новый пароль",
            color = ClothisTheme.colors.onCanvas,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(ClothisTheme.colors.surface)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Введите код",
                color = ClothisTheme.colors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The "code sent" line is skipped when the email is empty, because the text is built
            // from that email.
            if (email.isNotEmpty()) {
                Text(
                    modifier = Modifier.testTag("reset_code_sent_text"),
                    text = resetCodeSentText(email, isResent),
                    color = ClothisTheme.colors.onSurfaceMuted,
                    fontSize = 13.sp
                )
            }

            Spacer(Modifier.height(4.dp))

            // A plain OutlinedTextField is used here instead of ValidatedTextField, so the code
            // field has no error state or message. Every edit is passed through sanitizeResetCode
            // before it is stored.
            OutlinedTextField(
                modifier = Modifier
                    .testTag("reset_code_field")
                    .fillMaxWidth(),
                value = code,
                onValueChange = { code = sanitizeResetCode(it) },
                label = { Text("Код из письма") },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = androidx.compose.material.TextFieldDefaults.outlinedTextFieldColors(
                    cursorColor = ClothisTheme.colors.clay,
                    focusedBorderColor = ClothisTheme.colors.clay,
                    unfocusedLabelColor = ClothisTheme.colors.onSurfaceMuted,
                    unfocusedBorderColor = ClothisTheme.colors.onSurfaceMuted
                )
            )

            // The clickable is chained in through then only when resend is allowed; otherwise an
            // empty Modifier is used, so taps do nothing and the link turns muted. The resend
            // callback receives the same email that was passed in.
            Text(
                modifier = Modifier
                    .testTag("reset_resend_link")
                    .fillMaxWidth()
                    .then(
                        if (isResendEnabled) Modifier.clickable { onResendCode(email) }
                        else Modifier
                    )
                    .padding(vertical = 2.dp)
                    .wrapContentWidth(Alignment.End),
                text = formatResendText(resendCountdown),
                color = if (isResendEnabled) ClothisTheme.colors.clay else ClothisTheme.colors.onSurfaceMuted,
                fontSize = 13.sp
            )

            // Changing the new password also changes whether the confirmation matches, but
            // confirmError only appears once the confirmation field has been touched.
            ValidatedTextField(
                modifier = Modifier.testTag("reset_new_password_field"),
                label = "Новый пароль",
                value = password,
                onValueChange = { password = it; passwordTouched = true },
                supportingText = passwordError,
                visualTransformation = visualTransformation
            )

            // The confirmation value is used only for the error text and the passwordsMatch check;
            // it is never passed to onResetPassword.
            ValidatedTextField(
                modifier = Modifier.testTag("reset_confirm_password_field"),
                label = "Подтвердите пароль",
                value = confirmPassword,
                onValueChange = { confirmPassword = it; confirmTouched = true },
                supportingText = confirmError,
                visualTransformation = visualTransformation
            )

            // The same row-wide toggle as on the login form: tapping either the label or the
            // checkbox flips passwordVisible.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { passwordVisible = !passwordVisible }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = passwordVisible,
                    onCheckedChange = { passwordVisible = it },
                    colors = CheckboxDefaults.colors(
                        checkedColor = ClothisTheme.colors.clay,
                        uncheckedColor = ClothisTheme.colors.onSurfaceMuted
                    )
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "Показать пароль",
                    color = ClothisTheme.colors.onSurfaceMuted,
                    fontSize = 14.sp
                )
            }

            // Shows the caller's shared error, such as a failed reset or resend; this form never
            // clears it.
            if (error != null) {
                Text(
                    modifier = Modifier.testTag("reset_error").padding(top = 4.dp),
                    text = error,
                    color = ClothisTheme.colors.error,
                    fontSize = 14.sp
                )
            }

            Spacer(Modifier.height(8.dp))

            // The button sends the caller's email together with the code and the new password. As
            // on the forgot-password form, loading both disables it and is checked again inside
            // onClick.
            Button(
                modifier = Modifier
                    .testTag("reset_submit_button")
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = { if (!loading) onResetPassword(email, code, password) },
                enabled = !loading && canSubmit,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ClothisTheme.colors.clay,
                    contentColor = ClothisTheme.colors.onClay,
                    disabledBackgroundColor = ClothisTheme.colors.clay.copy(alpha = 0.4f),
                    disabledContentColor = ClothisTheme.colors.onClay
                )
            ) {
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ClothisTheme.colors.onClay,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = "Сменить пароль",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // The back link is not disabled while loading, so the user can return to LOGIN in the
            // middle of a request.
            Text(
                modifier = Modifier
                    .testTag("reset_back_link")
                    .fillMaxWidth()
                    .clickable { onBack() }
                    .padding(vertical = 8.dp),
                text = "Вернуться к входу",
                color = ClothisTheme.colors.onSurfaceMuted,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
