/*
 * Lists every state the section can take. Success carries the draft previews and NeedMore the
 * missing categories; the other states carry no data, so each case can be drawn from the state
 * alone.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import com.midara.project.pincard.internal.data.model.DraftLookPreview
import com.midara.project.pincard.internal.data.model.MissingCategory

/**
 * The "wear with" section of the clothing detail: Idle until the user asks for draft looks.
 */
sealed class WearWithState {
    data object Idle : WearWithState()
    data object Loading : WearWithState()
    data class Success(val looks: List<DraftLookPreview>) : WearWithState()
    data object AllSaved : WearWithState()
    data class NeedMore(val missingCategories: List<MissingCategory>) : WearWithState()
    data object Unsupported : WearWithState()
    data object Error : WearWithState()
}
