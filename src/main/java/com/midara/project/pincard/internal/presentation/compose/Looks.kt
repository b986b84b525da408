/*
 * Shows one's looks in a two-column grid under a full-width create button, and each card can open,
 * share or delete its look. Looks come from LooksViewModel's flow. Sharing sends LOOK_SHARE_LINK
 * followed by the look's share token as text, with the look's name alongside.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.midara.project.designsystem.components.ClothisPrimaryButton
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.external.rememberShareManager
import com.midara.project.pincard.internal.presentation.viewmodel.LooksViewModel

/** A shared look opens in the app through this link followed by its share token. */
const val LOOK_SHARE_LINK = "wardrobe://look/"

/**
 * The looks page: "Создать образ" opens the constructor, a look opens through [onOpenLook] with
 * its id. The looks reload each time the page is shown, so a look made or added elsewhere appears.
 */
@Composable
fun Looks(
    viewModel: LooksViewModel,
    gridState: LazyGridState,
    onCreateLook: () -> Unit,
    onOpenLook: (lookId: Int) -> Unit,
) {
    val looks by viewModel.looks.collectAsState()
    val shareManager = rememberShareManager()
    val dimens = ClothisTheme.dimens

    // Keyed on the view model, so load runs when the page enters composition or gets a different
    // view model, but not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.load() }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = pageContentPadding(),
        horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm),
        verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
    ) {
        // maxLineSpan gives the button the whole row, so the looks start on the next line.
        item(span = { GridItemSpan(maxLineSpan) }) {
            ClothisPrimaryButton(text = "Создать образ", onClick = onCreateLook, modifier = Modifier.fillMaxWidth())
        }
        // A look with no id cannot be opened and one with no share token cannot be shared; those
        // taps do nothing. Deleting hands the whole look to the view model.
        items(looks) { look: Look ->
            LookCard(
                imageKey = look.imageUrl.orEmpty(),
                onOpenLook = { look.id?.let(onOpenLook) },
                contentDescription = look.name,
                onShare = { look.shareToken?.let { shareManager.shareText(LOOK_SHARE_LINK + it, look.name) } },
                onDelete = { viewModel.deleteLook(look) },
            )
        }
    }
}
