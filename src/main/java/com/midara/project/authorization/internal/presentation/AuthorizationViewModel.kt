package com.midara.project.authorization.internal.presentation

/**
 * A countdown at this value formats as "Повторно через 60с" via formatResendText.
 */
private const val RESEND_COOLDOWN_SECONDS = 60

internal const val PASSWORD_CHANGED_NOTICE =
    "Пароль изменён. Войдите с новым паролем"
