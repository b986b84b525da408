/*
 * Building blocks for the item detail screens, all drawn with ClothisTheme's colours, dimensions
 * and type. DetailScaffold lays out the screen under a back bar and hands content a modifier for
 * the remaining space. RemoteImage loads pictures by key, ClothisIcon and ClothisIconButton draw
 * the material icons, and ExpandableSection folds long text. WardrobeActionHost wraps content that
 * wants to hide or remove an item. It keeps the pending action in saved state, so an open
 * confirmation survives recreation, and passes the action on only after the user confirms.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.resolveImageUrl
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.common_cancel
import taldeza.features.wardrobe_feature.generated.resources.common_hide
import taldeza.features.wardrobe_feature.generated.resources.common_remove
import taldeza.features.wardrobe_feature.generated.resources.ic_detail_back
import taldeza.features.wardrobe_feature.generated.resources.item_detail_back
import androidx.compose.material.Icon as MaterialIcon

/** The icons of the item detail, drawn with the material set. */
enum class ClothisIcon(private val vector: ImageVector) {
    /**
     * Each entry carries its material vector; Hide is drawn as a downward arrow and Wardrobe as a
     * list.
     */
    More(Icons.Filled.MoreVert),
    Hide(Icons.Filled.KeyboardArrowDown),
    Close(Icons.Filled.Close),
    Wardrobe(Icons.Filled.List);

    /**
     * The icon itself has no content description, so callers that need one set it on the
     * surrounding element, as ClothisIconButton does through semantics.
     */
    @Composable
    fun Icon(size: Dp, tint: Color) {
        MaterialIcon(vector, contentDescription = null, modifier = Modifier.size(size), tint = tint)
    }
}

/** A round icon button on a [baseColor] disc. */
@Composable
fun ClothisIconButton(
    icon: ClothisIcon,
    contentDescription: String,
    baseColor: Color,
    iconColor: Color,
    onClick: () -> Unit,
) {
    // The circular background fills the button's touch-target size, so the visible disc and the
    // tap area match. The description goes on the button because the icon inside has none.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(ClothisTheme.dimens.touchTargetMin)
            .background(baseColor, CircleShape)
            .semantics { this.contentDescription = contentDescription },
    ) {
        icon.Icon(size = ClothisTheme.dimens.iconButtonIcon, tint = iconColor)
    }
}

@Composable
fun ClothisSurface(content: @Composable () -> Unit) {
    // Gives its content the theme's surface colour and the matching content colour, so text and
    // icons inside default to onSurface.
    Surface(color = ClothisTheme.colors.surface, contentColor = ClothisTheme.colors.onSurface, content = content)
}

/**
 * An image loaded from [imageKey], a URL absolute or under the server's address; when it can't be
 * had, [failed] takes its place.
 */
@Composable
fun RemoteImage(
    imageKey: String,
    modifier: Modifier,
    failed: @Composable () -> Unit,
    contentDescription: String?,
) {
    // Crop fills the bounds given by the caller's modifier and cuts off whatever overflows.
    SubcomposeAsyncImage(
        model = imageKey.resolveImageUrl(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        error = { failed() },
    )
}

/**
 * A detail screen's frame: a bar with a way back and the screen's own [bar] items, and the
 * [content] below it, handed the modifier that fills the rest of the screen.
 */
@Composable
fun DetailScaffold(
    resetSignal: TopScrollSignal? = null,
    onBack: () -> Unit,
    bar: @Composable () -> Unit = {},
    content: @Composable (Modifier) -> Unit,
) {
    val dimens = ClothisTheme.dimens
    // The canvas background is applied before the system bar paddings, so the colour fills behind
    // the status and navigation bars while the bar and content stay clear of them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ClothisTheme.colors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack, modifier = Modifier.size(dimens.touchTargetMin)) {
                MaterialIcon(
                    painter = painterResource(Res.drawable.ic_detail_back),
                    contentDescription = stringResource(Res.string.item_detail_back),
                    modifier = Modifier.size(dimens.iconButtonIcon),
                    tint = ClothisTheme.colors.onCanvas,
                )
            }
            // The weighted spacer pushes the screen's bar items to the right end, leaving the back
            // button at the left.
            Spacer(Modifier.weight(1f))
            bar()
        }
        // weight(1f) is a ColumnScope modifier made here, so content has to apply it to its top
        // element. That element is a direct child of this Column and takes all the height left
        // under the bar.
        content(Modifier.weight(1f).padding(horizontal = dimens.screenHorizontalPadding))
    }
}

/**
 * Runs item actions behind a confirmation: [content] asks through requestConfirmation, the user
 * confirms in a dialog, and the action goes to [onConfirm]. While [stateProvider] tells of an action
 * running, the dialog can't be confirmed.
 */
@Composable
fun WardrobeActionHost(
    stateProvider: () -> ItemActionState,
    onConfirm: (ItemAction) -> Unit,
    content: @Composable (requestConfirmation: (ItemAction) -> Unit) -> Unit,
) {
    // rememberSaveable keeps the chosen action across configuration changes, so an open dialog
    // reappears after recreation.
    var pending by rememberSaveable { mutableStateOf<ItemAction?>(null) }
    // content receives a setter; calling it with an action opens the dialog on the next
    // recomposition.
    content { pending = it }
    pending?.let { action ->
        val label = stringResource(if (action == ItemAction.Remove) Res.string.common_remove else Res.string.common_hide)
        // Confirming clears pending before calling onConfirm, so the dialog closes whatever
        // onConfirm does. stateProvider is read on recomposition, so the confirm button is
        // disabled while an earlier action runs. Cancelling and dismissing stay possible
        // throughout.
        AlertDialog(
            onDismissRequest = { pending = null },
            title = { Text(label, style = ClothisTheme.typography.body) },
            confirmButton = {
                TextButton(
                    onClick = {
                        pending = null
                        onConfirm(action)
                    },
                    enabled = !stateProvider().running,
                ) { Text(label, color = ClothisTheme.colors.error) }
            },
            dismissButton = {
                TextButton(onClick = { pending = null }) { Text(stringResource(Res.string.common_cancel)) }
            },
        )
    }
}

/** A titled text that shows its first lines until it is expanded; tapping it toggles. */
@Composable
fun ExpandableSection(
    title: String,
    icon: ClothisIcon,
    collapsedText: String,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    val colors = ClothisTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle),
        verticalArrangement = Arrangement.spacedBy(ClothisTheme.dimens.spaceSm),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(ClothisTheme.dimens.spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The section icon is fixed at 20 dp, not the theme's iconButtonIcon size used for
            // buttons.
            icon.Icon(size = 20.dp, tint = colors.onCanvas)
            Text(title, color = colors.onCanvas, style = ClothisTheme.typography.title)
        }
        // Collapsed, the text stops at COLLAPSED_LINES lines with an ellipsis; expanded,
        // Int.MAX_VALUE lifts the limit. The caller owns expanded and must flip it in onToggle,
        // which fires on a tap anywhere in the column.
        Text(
            text = collapsedText,
            color = colors.muted,
            style = ClothisTheme.typography.body,
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Number of lines shown while a section is collapsed.
 */
private const val COLLAPSED_LINES = 2
