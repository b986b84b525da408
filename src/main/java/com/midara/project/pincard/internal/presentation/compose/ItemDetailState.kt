/*
 * Plain state types the item detail composables use: a detail's load outcome, the item it shows,
 * the confirmable actions and whether one is running, and the image's key and ratio.
 */
package com.midara.project.pincard.internal.presentation.compose

/** What the stateless [ClothingDetailScreen] variant shows: a load that is running, gone, failed or done. */
sealed class ClothingDetailState {
    data object Loading : ClothingDetailState()
    data object NotFound : ClothingDetailState()
    data object Error : ClothingDetailState()
    data class Success(val item: ClothingTag) : ClothingDetailState()
}

/**
 * An item as the variant shows it. [kind] and [slot] are what "wear with" needs; an item in
 * [Metadata.Pending] is one whose metadata is still being worked out.
 */
open class ClothingTag(
    val id: Int,
    val tag: Tag,
    val kind: String? = null,
    val slot: String? = null,
    val summary: String = "",
) {
    class Tag(private val name: String) {
        fun displayName() = name
    }

    object Metadata {
        /**
         * Pending passes neither kind nor slot, so both stay null, and only summary can be set.
         */
        class Pending(id: Int, tag: Tag, summary: String = "") : ClothingTag(id, tag, summary = summary)
    }
}

enum class ItemAction { Hide, Remove }

/** An item action that is running; [WardrobeActionHost] confirms nothing until it ends. */
data class ItemActionState(val running: Boolean = false)

/** The detail's image box: width over height. */
const val DETAIL_IMAGE_RATIO = 4f / 3f

/** Where the server serves a clothe's image, under its base address. */
object ClothingImage {
    /**
     * Example: id 12 gives "clothes/12/image", a relative key that RemoteImage resolves against
     * the server's address.
     */
    fun key(id: Int) = "clothes/$id/image"
}

/** A detail screen's request to go back to its top; nothing sends one yet. */
class TopScrollSignal
