/*
 * Renders a four-step sign-up flow (name, email, one-time code, password) that is driven entirely
 * by an external ViewState. OnboardingFlow picks the step from viewState and wraps it in
 * OnboardingStepLayout, which draws a back button and a segmented progress bar. It slides between
 * steps in a direction computed from stepIndex. Each step keeps its typed text in remembered state
 * and reports edits and submissions through callbacks, while error, loading, cooldown and
 * verification flags come in from the caller. OnboardingTextField is the shared single-line input
 * for the name, email and password steps.
 */
package com.midara.project.authorization.internal.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.components.ClothisOtpInputField
import com.midara.project.designsystem.components.ClothisPrimaryButton
import com.midara.project.designsystem.theme.ClothisTheme

/**
 * Gives each onboarding state a zero-based position, used both for the slide direction and for the
 * progress bar. Any other state yields -1, so a transition from such a state into any step counts
 * as forward, because every step index is at least 0, which is at least -1.
 */
private fun stepIndex(state: ViewState): Int = when (state) {
    ViewState.ONBOARDING_NAME -> 0
    ViewState.ONBOARDING_EMAIL -> 1
    ViewState.ONBOARDING_OTP -> 2
    ViewState.ONBOARDING_PASSWORD -> 3
    else -> -1
}

/**
 * Which screen shows depends only on viewState, and every user action goes back out through the
 * callbacks. The single error string is shown under whichever step is current, while otpError
 * reaches only the code input.
 */
@Composable
internal fun OnboardingFlow(
    viewState: ViewState,
    error: String?,
    otpError: String?,
    initialName: String,
    initialEmail: String,
    resendCooldown: Int,
    isLoading: Boolean,
    isVerified: Boolean,
    onNameChange: (String) -> Unit,
    onNameNext: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onEmailNext: (String) -> Unit,
    onPasswordSubmit: (String) -> Unit,
    onOtpComplete: (String) -> Unit,
    onOtpChange: () -> Unit,
    onResendOtp: () -> Unit,
    onContinueVerified: () -> Unit,
    onBack: () -> Unit,
) {
    // Content is keyed on viewState, so a step's remembered text lives only while that state is
    // shown or animating out. Worked example: EMAIL (1) to OTP (2) gives direction 1, so the new
    // step enters from the right edge (offset +width) and the old one leaves to the left. PASSWORD
    // (3) back to OTP (2) gives -1, which reverses both.
    AnimatedContent(
        targetState = viewState,
        transitionSpec = {
            // Slide forward when moving to a later step, backward otherwise
            val direction = if (stepIndex(targetState) >= stepIndex(initialState)) 1 else -1
            slideInHorizontally { it * direction } togetherWith slideOutHorizontally { -it * direction }
        },
        label = "OnboardingSlide",
    ) { current ->
        OnboardingStepLayout(step = stepIndex(current) + 1, totalSteps = 4, onBack = onBack) {
            // The layout is given step = index + 1, so ONBOARDING_OTP (index 2) fills three of
            // four segments. A state outside the flow gets step 0 and an empty body under the
            // header.
            when (current) {
                ViewState.ONBOARDING_NAME -> NameStep(initialName, onNameChange, error, onNameNext)
                ViewState.ONBOARDING_EMAIL -> EmailStep(initialEmail, onEmailChange, error, isLoading, onEmailNext)
                // The code step gets no starting value from the caller, so its input is empty each
                // time this state is entered.
                ViewState.ONBOARDING_OTP -> OtpStep(
                    error = error,
                    otpError = otpError,
                    resendCooldown = resendCooldown,
                    isLoading = isLoading,
                    isVerified = isVerified,
                    onOtpComplete = onOtpComplete,
                    onOtpChange = onOtpChange,
                    onResend = onResendOtp,
                    onContinue = onContinueVerified,
                )
                // Only the error and loading flags are passed in, so both password fields start
                // empty whenever this state is entered.
                ViewState.ONBOARDING_PASSWORD -> PasswordStep(error, isLoading, onPasswordSubmit)
                else -> Unit
            }
        }
    }
}

/**
 * Shared frame for every step: a full-screen column, a header row with the back button and
 * progress bar, then the step content. The trailing spacer in the header matches the back button's
 * width, which keeps the bar balanced between the two sides.
 */
@Composable
private fun OnboardingStepLayout(
    step: Int,
    totalSteps: Int,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    // imePadding comes last in the chain, so the column shrinks above the keyboard and each step's
    // bottom button, pushed down by a weighted spacer, stays visible while typing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.spaceLg, vertical = dimens.spaceMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is shown on every step, including the first; what happens there is
            // decided by onBack.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .testTag("onboarding_back_button")
                    .size(dimens.touchTargetMin),
            ) {
                Text(
                    text = "←",
                    color = colors.onCanvas,
                    fontSize = 22.sp,
                    modifier = Modifier.semantics {
                        // Gives screen readers a spoken label ("back") for the bare arrow glyph.
                        contentDescription = "Назад"
                    },
                )
            }
            Spacer(Modifier.width(dimens.spaceSm))
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(dimens.spaceXs),
                verticalAlignment = Alignment.Top,
            ) {
                // Draws one equal-width segment per step and fills those whose index is below
                // step. For example, step 2 of 4 fills indices 0 and 1 and leaves 2 and 3 empty,
                // while step 0 fills none.
                repeat(totalSteps) { index ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(3.dp)
                            .background(
                                color = if (index < step) colors.clay else colors.surfaceElevated,
                                shape = RoundedCornerShape(dimens.radiusFull),
                            ),
                    )
                }
            }
            // Mirrors the back button's touch-target width on the right side.
            Spacer(Modifier.width(dimens.touchTargetMin))
        }
        content()
    }
}

/**
 * The text is seeded once from name, and later changes to name are ignored because remember has no
 * key. touched starts true for any non-empty name, so a prefilled "   " shows the blank-name hint
 * at once, while an empty start shows nothing until the first edit.
 */
@Composable
private fun NameStep(
    name: String,
    onChange: (String) -> Unit,
    error: String?,
    onNext: (String) -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    var value by remember { mutableStateOf(name) }
    var touched by remember { mutableStateOf(name.isNotEmpty()) }
    // Both the Next button and the keyboard Next action require non-blank text, and both send it
    // trimmed, so "  Ann " is submitted as "Ann". onChange, in contrast, receives the raw text on
    // every keystroke.
    val ready = value.isNotBlank()
    Column(
        modifier = Modifier
            .testTag("onboarding_name_step")
            .fillMaxSize()
            .padding(horizontal = dimens.screenHorizontalPadding)
            .padding(top = dimens.space3xl),
    ) {
        Text("Как тебя зовут?", color = colors.onCanvas, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(dimens.spaceXs))
        Text("Это имя будет отображаться в профиле", color = colors.onCanvasMuted, fontSize = 14.sp)
        Spacer(Modifier.height(dimens.space3xl))
        OnboardingTextField(
            value = value,
            onValueChange = {
                value = it
                touched = true
                onChange(it)
            },
            label = "Имя",
            modifier = Modifier.testTag("onboarding_name_field"),
            error = if (touched && value.isBlank()) "Введи своё имя" else null,
            options = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            actions = KeyboardActions(onNext = { if (ready) onNext(value.trim()) }),
        )
        // Caller-supplied error, shown below and apart from the field's own inline validation
        // message.
        if (error != null) {
            Spacer(Modifier.height(dimens.spaceMd))
            Text(error, color = colors.error, fontSize = 13.sp, modifier = Modifier.testTag("onboarding_error"))
        }
        // The weighted spacer takes all free height, pinning the button to the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))
        ClothisPrimaryButton(
            text = "Далее",
            onClick = { onNext(value.trim()) },
            enabled = ready,
            modifier = Modifier
                .testTag("onboarding_name_next_button")
                .fillMaxWidth()
                .padding(bottom = dimens.space3xl),
        )
    }
}

/**
 * Follows the same pattern as NameStep. The message and the readiness check come from
 * emailErrorMessage and isValidEmail, both of which receive the untrimmed text, while the value
 * sent to onNext is trimmed.
 */
@Composable
private fun EmailStep(
    email: String,
    onChange: (String) -> Unit,
    error: String?,
    isLoading: Boolean,
    onNext: (String) -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    var value by remember { mutableStateOf(email) }
    var touched by remember { mutableStateOf(email.isNotEmpty()) }
    // Recomputed on every recomposition from the current text and touched flag, so the inline
    // message follows each keystroke.
    val emailError = emailErrorMessage(value, touched)
    val ready = isValidEmail(value)
    Column(
        modifier = Modifier
            .testTag("onboarding_email_step")
            .fillMaxSize()
            .padding(horizontal = dimens.screenHorizontalPadding)
            .padding(top = dimens.space3xl),
    ) {
        Text("Твой email", color = colors.onCanvas, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(dimens.spaceXs))
        Text("Мы отправим код подтверждения на эту почту", color = colors.onCanvasMuted, fontSize = 14.sp)
        Spacer(Modifier.height(dimens.space3xl))
        OnboardingTextField(
            value = value,
            onValueChange = {
                value = it
                touched = true
                onChange(it)
            },
            label = "example@mail.com",
            modifier = Modifier.testTag("onboarding_email_field"),
            error = emailError,
            options = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            actions = KeyboardActions(onNext = { if (ready) onNext(value.trim()) }),
        )
        if (error != null) {
            Spacer(Modifier.height(dimens.spaceMd))
            Text(error, color = colors.error, fontSize = 13.sp, modifier = Modifier.testTag("onboarding_error"))
        }
        Spacer(Modifier.weight(1f))
        // The button is disabled while isLoading is true, so tapping cannot call onNext again
        // until the caller clears the flag.
        ClothisPrimaryButton(
            text = "Далее",
            onClick = { onNext(value.trim()) },
            enabled = ready && !isLoading,
            isLoading = isLoading,
            modifier = Modifier
                .testTag("onboarding_email_next_button")
                .fillMaxWidth()
                .padding(bottom = dimens.space3xl),
        )
    }
}

/**
 * Neither field is seeded from the caller, and only the first field's text is passed to onSubmit;
 * the confirmation is used only for validation. Each field's message depends on its own touched
 * flag, so it stays hidden until that field is first edited.
 */
@Composable
private fun PasswordStep(
    error: String?,
    isLoading: Boolean,
    onSubmit: (String) -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var passwordTouched by remember { mutableStateOf(false) }
    var confirmTouched by remember { mutableStateOf(false) }
    val passwordError = passwordErrorMessage(password, passwordTouched)
    val confirmError = confirmPasswordErrorMessage(password, confirmPassword, confirmTouched)
    // canSubmitPassword also receives isLoading, so both the button and the keyboard Done action
    // follow its single result.
    val ready = canSubmitPassword(password, confirmPassword, isLoading)
    // One masking transformation is shared by both fields and recreated on each recomposition; it
    // only changes how the text is drawn, not the stored value.
    val transform = PasswordVisualTransformation()

    Column(
        modifier = Modifier
            .testTag("onboarding_password_step")
            .fillMaxSize()
            .padding(horizontal = dimens.screenHorizontalPadding)
            .padding(top = dimens.space3xl),
    ) {
        Text("Придумай пароль", color = colors.onCanvas, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(dimens.spaceXs))
        Text(
            "Мин. 8 символов, 1 цифра и 1 заглавная буква",
            color = colors.onCanvasMuted,
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(dimens.space3xl))
        // No keyboard actions are passed here, so the IME's Next key on this field gets the
        // default handling instead of submitting.
        OnboardingTextField(
            value = password,
            onValueChange = {
                password = it
                passwordTouched = true
            },
            label = "Пароль",
            modifier = Modifier.testTag("onboarding_password_field"),
            error = passwordError,
            transformation = transform,
            options = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
        )
        Spacer(Modifier.height(dimens.spaceLg))
        // Keyboard Done submits only when ready is true, the same condition that enables the
        // button.
        OnboardingTextField(
            value = confirmPassword,
            onValueChange = {
                confirmPassword = it
                confirmTouched = true
            },
            label = "Повтори пароль",
            modifier = Modifier.testTag("onboarding_password_confirm_field"),
            error = confirmError,
            transformation = transform,
            options = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            actions = KeyboardActions(onDone = { if (ready) onSubmit(password) }),
        )
        if (error != null) {
            Spacer(Modifier.height(dimens.spaceMd))
            Text(error, color = colors.error, fontSize = 13.sp, modifier = Modifier.testTag("onboarding_error"))
        }
        Spacer(Modifier.weight(1f))
        ClothisPrimaryButton(
            text = "Создать аккаунт",
            onClick = { onSubmit(password) },
            enabled = ready,
            isLoading = isLoading,
            modifier = Modifier
                .testTag("onboarding_password_submit_button")
                .fillMaxWidth()
                .padding(bottom = dimens.space3xl),
        )
    }
}

/**
 * The typed code is held locally, and each edit notifies onOtpChange before anything else.
 * Completion fires automatically on reaching six characters. The bottom area shows either a
 * spinner or the action buttons, depending on isLoading.
 */
@Composable
private fun OtpStep(
    error: String?,
    otpError: String?,
    resendCooldown: Int,
    isLoading: Boolean,
    isVerified: Boolean,
    onOtpComplete: (String) -> Unit,
    onOtpChange: () -> Unit,
    onResend: () -> Unit,
    onContinue: () -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    var value by remember { mutableStateOf("") }
    // The resend button's enabled state comes from isResendEnabled with the cooldown and loading
    // flag; the step adds no extra checks.
    val resendEnabled = isResendEnabled(resendCooldown, isLoading)
    Column(
        modifier = Modifier
            .testTag("onboarding_otp_step")
            .fillMaxSize()
            .padding(horizontal = dimens.screenHorizontalPadding)
            .padding(top = dimens.space3xl),
    ) {
        Text("Код из письма", color = colors.onCanvas, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(dimens.spaceXs))
        Text(
            if (isVerified) "Email уже подтверждён, можно продолжить" else "Введи 6-значный код из письма",
            color = colors.onCanvasMuted,
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(dimens.space3xl))
        ClothisOtpInputField(
            value,
            {
                // Order per edit: store the text, call onOtpChange, then call onOtpComplete only
                // if the new length is exactly 6. Typing the sixth digit of "123456" therefore
                // produces onOtpChange followed by onOtpComplete("123456"), and any later edit
                // that again leaves six characters fires onOtpComplete again.
                value = it
                onOtpChange()
                if (it.length == 6) onOtpComplete(it)
            },
            otpError,
            Modifier.testTag("onboarding_otp_input"),
        )
        Spacer(Modifier.height(dimens.spaceLg))
        if (error != null) {
            Spacer(Modifier.height(dimens.spaceMd))
            Text(error, color = colors.error, fontSize = 13.sp, modifier = Modifier.testTag("onboarding_error"))
        }
        Spacer(Modifier.weight(1f))
        // While loading, a spinner replaces every button, so Continue, Confirm and Resend cannot
        // be tapped.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimens.space3xl),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = colors.clay,
                    strokeWidth = 2.dp,
                )
            }
        } else {
            // Continue is added alongside the code input rather than replacing it, so a verified
            // user can still enter a code or resend.
            if (isVerified) {
                ClothisPrimaryButton(
                    text = "Продолжить",
                    onClick = onContinue,
                    modifier = Modifier
                        .testTag("onboarding_otp_continue_button")
                        .fillMaxWidth()
                        .padding(bottom = dimens.spaceMd),
                )
            }
            // Auto-completion fires only on an edit, so this button lets the same six-character
            // code be passed to onOtpComplete again without retyping it.
            if (value.length == 6) {
                ClothisPrimaryButton(
                    text = "Подтвердить",
                    onClick = { onOtpComplete(value) },
                    modifier = Modifier
                        .testTag("onboarding_otp_confirm_button")
                        .fillMaxWidth()
                        .padding(bottom = dimens.spaceMd),
                )
            }
            // The label text comes from formatResendText for the current cooldown value.
            ClothisGhostButton(
                text = formatResendText(resendCooldown),
                onClick = onResend,
                modifier = Modifier
                    .testTag("onboarding_otp_resend_button")
                    .fillMaxWidth()
                    .padding(bottom = dimens.space3xl),
                enabled = resendEnabled,
            )
        }
    }
}

/**
 * Stateless wrapper around BasicTextField in which the caller owns the value. A non-null error
 * turns the border to the error colour and prints the message beneath. The label works as a
 * placeholder: it is drawn only while the raw value is empty, even when a password mask is
 * applied.
 */
@Composable
private fun OnboardingTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    error: String? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    Column(modifier = modifier) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surfaceElevated, RoundedCornerShape(dimens.radiusButton))
                .border(
                    width = dimens.borderWidth,
                    color = if (error != null) colors.error else colors.divider,
                    shape = RoundedCornerShape(dimens.radiusButton),
                )
                .padding(horizontal = dimens.spaceLg, vertical = dimens.spaceXl),
            textStyle = TextStyle(color = colors.onCanvas, fontSize = 16.sp),
            keyboardOptions = options,
            keyboardActions = actions,
            singleLine = true,
            visualTransformation = transformation,
            cursorBrush = SolidColor(colors.clay),
            decorationBox = { inner ->
                if (value.isEmpty()) Text(label, color = colors.onCanvasMuted, fontSize = 16.sp)
                inner()
            },
        )
        // The message sits under the field, so the caller's separate error text in each step
        // appears below this one.
        if (error != null) {
            Spacer(Modifier.height(dimens.spaceXs))
            Text(
                error,
                color = colors.error,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = dimens.spaceXs),
            )
        }
    }
}
