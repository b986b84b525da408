/*
 * Holds one parameterless composable for each AnchorHookState variant: Celebrate, Generating,
 * NeedMore, AllSaved and Hidden. Each one renders AnchorHookSheet with fixed sample data and no-op
 * callbacks, so the sheet can be drawn in every state without a view model. The lambdas are kept
 * in @JvmField vars on a single object, so each is created once and every reader gets the same
 * instance.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.midara.project.pincard.internal.data.model.MissingCategory
import com.midara.project.pincard.internal.presentation.viewmodel.AnchorHookState

internal object ComposableSingletonsAnchorHookSheetKt {
  @JvmField var celebratePreview: @Composable () -> Unit = @Composable {
    // remember keeps the same no-op lambda across recompositions, so AnchorHookSheet receives
    // stable callbacks, and selecting an index or dismissing has no effect.
    val onSelect = remember { { _: Int -> Unit } }
    val onDismiss = remember { {} }
    AnchorHookSheet(AnchorHookState.Celebrate(1, null), onSelect, onDismiss)
  }

  @JvmField var generatingPreview: @Composable () -> Unit = @Composable {
    val onSelect = remember { { _: Int -> Unit } }
    val onDismiss = remember { {} }
    AnchorHookSheet(AnchorHookState.Generating(1), onSelect, onDismiss)
  }

  @JvmField var needMorePreview: @Composable () -> Unit = @Composable {
    val onSelect = remember { { _: Int -> Unit } }
    val onDismiss = remember { {} }
    // NeedMore takes a list of MissingCategory values, and two entries are passed here so the
    // sheet shows more than one missing category.
    AnchorHookSheet(AnchorHookState.NeedMore(listOf(MissingCategory.Bottom,
        MissingCategory.Shoes)), onSelect, onDismiss)
  }

  @JvmField var allSavedPreview: @Composable () -> Unit = @Composable {
    val onSelect = remember { { _: Int -> Unit } }
    val onDismiss = remember { {} }
    AnchorHookSheet(AnchorHookState.AllSaved, onSelect, onDismiss)
  }

  @JvmField var hiddenPreview: @Composable () -> Unit = @Composable {
    val onSelect = remember { { _: Int -> Unit } }
    val onDismiss = remember { {} }
    AnchorHookSheet(AnchorHookState.Hidden, onSelect, onDismiss)
  }
}
