/*
 * Defines design-time previews of LookDetailsTopBar in draft mode for three states: not added,
 * adding and added. Each public preview only sets flags on the shared private helper. That helper
 * draws the bar full width on a dark gray box, with no-op callbacks and a fixed look name.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.midara.project.pincard.internal.presentation.viewmodel.AddLookMode

@Preview(
    name = "Not Added",
    showBackground = false,
)
@Composable
fun LookDraftNotAddedPreview() {
    DraftTopBarPreview()
}

@Preview(
    name = "Adding",
    showBackground = false,
)
@Composable
fun LookDraftAddingPreview() {
    DraftTopBarPreview(isAdding = true)
}

@Preview(
    name = "Added",
    showBackground = false,
)
@Composable
fun LookDraftAddedPreview() {
    DraftTopBarPreview(isAdded = true)
}

/**
 * Both flags default to false, so a call with no arguments gives the not-added state, and no
 * preview passes both as true.
 */
@Composable
private fun DraftTopBarPreview(
    isAdding: Boolean = false,
    isAdded: Boolean = false,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.DarkGray),
        contentAlignment = Alignment.TopStart,
    ) {
        LookDetailsTopBar(
            lookName = "Образ с рубашкой",
            onBackClick = {},
            onAddToWardrobe = {},
            addLookMode = AddLookMode.Draft,
            isAddingLook = isAdding,
            lookAdded = isAdded,
        )
    }
}
