package com.midara.project.authorization.internal.presentation

/**
 * Gender enum for user registration.
 */
enum class Gender {
    /**
     * The repository takes this enum, while AuthService.register takes gender as a String.
     */
    MALE,
    FEMALE,
    OTHER,
}
