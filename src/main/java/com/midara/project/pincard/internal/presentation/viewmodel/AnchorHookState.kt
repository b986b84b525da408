/*
 * Sealed hierarchy of six anchor hook states, so callers can match every case exhaustively.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import com.midara.project.pincard.internal.data.model.MissingCategory

sealed class AnchorHookState {
    data object Hidden : AnchorHookState()
    data object AllSaved : AnchorHookState()
    data object Error : AnchorHookState()
    data class NeedMore(val missing: List<MissingCategory>) : AnchorHookState()
    data class Generating(val clotheId: Int) : AnchorHookState()
    /**
     * Celebrate may omit imageUrl, which then stays null.
     */
    data class Celebrate(val clotheId: Int, val imageUrl: String? = null) : AnchorHookState()
}
