/*
 * Closed set of outcomes for a draft-generation request, so a when over it can cover every case
 * without an else branch.
 */
package com.midara.project.pincard.internal.data.model

sealed class GenerateDraftsResult {
    data class Success(val looks: List<DraftLookPreview>) : GenerateDraftsResult()
    data class NeedMore(val missing: List<MissingCategory>) : GenerateDraftsResult()
    data object AllSaved : GenerateDraftsResult()
    data object Unsupported : GenerateDraftsResult()
    data object Error : GenerateDraftsResult()
}
