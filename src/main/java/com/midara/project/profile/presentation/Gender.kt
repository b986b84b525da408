/*
 * The three gender values a User profile can hold.
 */
package com.midara.project.profile.presentation

enum class Gender {
    MALE,
    FEMALE,
    OTHER;
}
