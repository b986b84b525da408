/*
 * Two serializable destination types, Shop and Profile, under one sealed parent.
 */
package com.midara.project.card.internal.navigation

import kotlinx.serialization.Serializable

sealed class BottomNavigationScreens {
    @Serializable
    class Shop : BottomNavigationScreens()

    @Serializable
    class Profile : BottomNavigationScreens()
}
