/*
 * Declares the serializable route objects the navigation host uses as screen destinations.
 */
package com.midara.project.card.internal.navigation

import kotlinx.serialization.Serializable

sealed class AppScreens {
    @Serializable
    data object Authorization : AppScreens()

    @Serializable
    data object Main : AppScreens()

    @Serializable
    data object Debug : AppScreens()
}
