/*
 * Checks the sign-in screens' validation and formatting helpers directly, without any UI. Each
 * assertion pins one boundary of a rule.
 */
package com.midara.project.authorization

import com.midara.project.authorization.internal.presentation.PASSWORD_RULE_ERROR
import com.midara.project.authorization.internal.presentation.canSubmitPassword
import com.midara.project.authorization.internal.presentation.confirmPasswordErrorMessage
import com.midara.project.authorization.internal.presentation.emailErrorMessage
import com.midara.project.authorization.internal.presentation.formatResendText
import com.midara.project.authorization.internal.presentation.isResendEnabled
import com.midara.project.authorization.internal.presentation.passwordErrorMessage
import com.midara.project.authorization.internal.presentation.sanitizeResetCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthValidationTest {
    @Test fun emailRule() {
        // An untouched field shows no error even when its value is invalid.
        assertNull(emailErrorMessage("bad", touched = false))
        assertEquals("Введите корректный email", emailErrorMessage("@mail.ru", touched = true))
        assertEquals("Введите корректный email", emailErrorMessage("anna@", touched = true))
        assertNull(emailErrorMessage("anna@mail.ru", touched = true))
    }

    @Test fun passwordRuleAndMatch() {
        // Each rejected value differs from the accepted Abcdefg1 in one way: all lowercase, seven
        // characters, or no digit.
        assertEquals(PASSWORD_RULE_ERROR, passwordErrorMessage("abcdefg1", touched = true))
        assertEquals(PASSWORD_RULE_ERROR, passwordErrorMessage("Abcdef1", touched = true))
        assertEquals(PASSWORD_RULE_ERROR, passwordErrorMessage("Abcdefgh", touched = true))
        assertNull(passwordErrorMessage("Abcdefg1", touched = true))
        // A single trailing space is enough for the confirmation not to match.
        assertEquals("Пароли не совпадают", confirmPasswordErrorMessage("Abcdefg1", "Abcdefg1 ", touched = true))
        assertTrue(canSubmitPassword("Abcdefg1", "Abcdefg1", isLoading = false))
        assertFalse(canSubmitPassword("Abcdefg1", "Abcdefg1", isLoading = true))
        assertFalse(canSubmitPassword("Abcdefg1", "Abcdefg2", isLoading = false))
    }

    @Test fun resendAndCode() {
        assertEquals("Повторно через 5с", formatResendText(5))
        assertEquals("Отправить повторно", formatResendText(0))
        // Resend is enabled only when the count is exactly 0 and no request is loading. A count of
        // -1 also keeps it disabled.
        assertFalse(isResendEnabled(-1, isLoading = false))
        assertFalse(isResendEnabled(0, isLoading = true))
        assertTrue(isResendEnabled(0, isLoading = false))
        // Only ASCII digits are kept and the result is cut to six. From 12a3 4５56789 the letter,
        // the space and the full-width 5 are dropped, leaving 123456789, whose first six digits
        // are 123456.
        assertEquals("123456", sanitizeResetCode("12a3 4５56789"))
    }
}
