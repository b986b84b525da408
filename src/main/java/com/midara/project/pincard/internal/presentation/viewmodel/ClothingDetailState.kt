/*
 * Immutable state for the clothing detail screen, whose defaults describe a first load: loading,
 * no item, empty draft, no error.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import com.midara.project.pincard.internal.data.model.Clothe

/**
 * isOwned is a nullable Boolean with three possible values and starts as null.
 */
data class ClothingDetailState(
    val clothe: Clothe? = null,
    val details: ClothingDetailUiModel? = null,
    val draft: Map<ClothingField, String> = emptyMap(),
    val isLoading: Boolean = true,
    val isEditMode: Boolean = false,
    val isSaving: Boolean = false,
    val error: ClothingDetailError? = null,
    val isOwned: Boolean? = null,
    val isSavingToWardrobe: Boolean = false,
    val didSave: Boolean = false,
)
