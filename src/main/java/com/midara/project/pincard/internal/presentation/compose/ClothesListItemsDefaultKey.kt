/*
 * Key function that returns null for any item passed in.
 */
package com.midara.project.pincard.internal.presentation.compose

object ClothesListItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
