package com.midara.project.pincard.internal.presentation.viewmodel

import com.midara.project.pincard.internal.data.model.GenerateDraftsResult

/**
 * Maps each result one to one. NeedMore's missing list becomes missingCategories.
 */
private fun GenerateDraftsResult.toWearWithState(): WearWithState = when (this) {
    is GenerateDraftsResult.Success -> WearWithState.Success(looks)
    GenerateDraftsResult.AllSaved -> WearWithState.AllSaved
    is GenerateDraftsResult.NeedMore -> WearWithState.NeedMore(missingCategories = missing)
    GenerateDraftsResult.Unsupported -> WearWithState.Unsupported
    GenerateDraftsResult.Error -> WearWithState.Error
}
