/*
 * Pure helpers that check the email, password and reset-code inputs and turn them into error text,
 * submit and resend enablement, and display strings. The *ErrorMessage functions return null until
 * a field is touched and non-empty, so an untouched or cleared field shows no error.
 */
package com.midara.project.authorization.internal.presentation

internal const val NAME_REQUIRED_ERROR = "Введи своё имя"
internal const val PASSWORD_RULE_ERROR = "Мин. 8 символов, 1 цифра и 1 заглавная буква"

internal fun isValidEmail(email: String): Boolean {
    val index = email.indexOf('@')
    return index > 0 && index < email.lastIndex
}

/**
 * isDigit and isUpperCase are Unicode-aware, so non-ASCII digits and capitals also count.
 */
internal fun isValidPassword(password: String): Boolean {
    return password.length >= 8 &&
        password.any(Char::isDigit) &&
        password.any(Char::isUpperCase)
}

internal fun emailErrorMessage(email: String, touched: Boolean): String? {
    return when {
        !touched || email.isEmpty() -> null
        !isValidEmail(email) -> "Введите корректный email"
        else -> null
    }
}

internal fun passwordErrorMessage(password: String, touched: Boolean): String? {
    return when {
        !touched || password.isEmpty() -> null
        !isValidPassword(password) -> PASSWORD_RULE_ERROR
        else -> null
    }
}

internal fun confirmPasswordErrorMessage(
    password: String,
    confirm: String,
    touched: Boolean,
): String? {
    return when {
        !touched || confirm.isEmpty() -> null
        password != confirm -> "Пароли не совпадают"
        else -> null
    }
}

/**
 * Ignores touched state, so a weak or mismatched password keeps submit disabled even before any
 * error text appears.
 */
internal fun canSubmitPassword(
    password: String,
    confirmation: String,
    isLoading: Boolean,
): Boolean = isValidPassword(password) && password == confirmation && !isLoading

internal fun formatResendText(countdown: Int): String {
    return if (countdown > 0) {
        "Повторно через ${countdown}с"
    } else {
        "Отправить повторно"
    }
}

internal fun resetCodeSentText(email: String, isCodeResent: Boolean): String {
    return if (isCodeResent) {
        "Новый код отправлен на $email. Действует только код из последнего письма"
    } else {
        "Код отправлен на $email"
    }
}

// Keeps only ASCII digits, at most 6 of them.
internal fun sanitizeResetCode(input: String): String =
    input.filter { it in '0'..'9' }.take(6)

/**
 * Enabled only when the countdown is exactly 0.
 */
internal fun isResendEnabled(countdown: Int, isLoading: Boolean): Boolean =
    countdown == 0 && !isLoading
