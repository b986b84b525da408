/*
 * The screens and onboarding steps that viewState switches between.
 */
package com.midara.project.authorization.internal.presentation

enum class ViewState {
    LOGIN,
    FORGOT_PASSWORD,
    RESET_PASSWORD,
    ONBOARDING_NAME,
    ONBOARDING_EMAIL,
    ONBOARDING_PASSWORD,
    ONBOARDING_OTP,
}
