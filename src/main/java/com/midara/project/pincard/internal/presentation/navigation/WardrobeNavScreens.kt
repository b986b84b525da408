/*
 * Lists the wardrobe graph's destinations as serializable route types, so navigation can carry
 * each one's arguments as fields.
 */
package com.midara.project.pincard.internal.presentation.navigation

import kotlinx.serialization.Serializable

/**
 * The data objects take no arguments. Only LookDetails and ClothingDetail carry fields, and those
 * fields have defaults, so they can be left out.
 */
sealed class WardrobeNavScreens {
    @Serializable
    data object Wardrobe : WardrobeNavScreens()

    @Serializable
    data object LookConstructor : WardrobeNavScreens()

    /** One's own look by id, or a shared one by its token. */
    @Serializable
    data class LookDetails(val lookId: Int? = null, val shareToken: String? = null) : WardrobeNavScreens()

    @Serializable
    data object TinderOutfit : WardrobeNavScreens()

    /** clotheJson is the clothe as a look holds it, when it is opened from a look. */
    @Serializable
    data class ClothingDetail(val clotheId: Int, val clotheJson: String? = null) : WardrobeNavScreens()
}
