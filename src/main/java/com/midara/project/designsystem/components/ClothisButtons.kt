/*
 * Defines two Material buttons that take their colours, sizes and type from ClothisTheme, so both
 * share the same minimum height, corner radius, padding and title style. The primary button is
 * filled and can show a loading state. The ghost button is outlined and can shrink to fit its
 * label.
 */
package com.midara.project.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.midara.project.designsystem.theme.ClothisTheme

/**
 * Filled primary action. isLoading overrides enabled, so a loading button takes no clicks and
 * shows the disabled colours even when enabled is true.
 */
@Composable
fun ClothisPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    val colors = ClothisTheme.colors
    val d = ClothisTheme.dimens
    // heightIn sets a minimum height rather than a fixed one, so larger text can make the button
    // taller while no button is shorter than buttonHeight.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = d.buttonHeight),
        enabled = enabled && !isLoading,
        shape = RoundedCornerShape(d.radiusButton),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colors.clay,
            contentColor = colors.onClay,
            disabledBackgroundColor = colors.surfaceElevated,
            disabledContentColor = colors.onCanvasMuted,
        ),
        contentPadding = PaddingValues(horizontal = d.spaceLg, vertical = d.spaceMd),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(d.spaceSm, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner sits left of the label with a spaceSm gap. The row centres the pair as a
            // group, so the label moves right while loading.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(d.iconButtonIcon),
                    strokeWidth = d.progressStroke,
                    color = colors.onCanvasMuted,
                )
            }
            // weight with fill set to false lets a long label shrink into the space left beside
            // the spinner instead of pushing the spinner out, while a short label keeps its own
            // width.
            Text(
                text = text,
                style = ClothisTheme.typography.title,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f, fill = false),
            )
        }
    }
}

/**
 * Outlined secondary button with no loading state; only enabled controls clicks. When not
 * expanded it shrinks to its label's width, centred in the space it is given.
 */
@Composable
fun ClothisGhostButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    expanded: Boolean = true,
) {
    val colors = ClothisTheme.colors
    val d = ClothisTheme.dimens
    // wrapContentWidth comes after the caller's modifier. When expanded is false, a width the
    // caller sets becomes the space the button is centred in, not the button's own width.
    Button(
        onClick = onClick,
        modifier = modifier.then(if (expanded) Modifier else Modifier.wrapContentWidth()).heightIn(min = d.buttonHeight),
        enabled = enabled,
        shape = RoundedCornerShape(d.radiusButton),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colors.surfaceElevated,
            contentColor = colors.onCanvas,
            disabledBackgroundColor = colors.surfaceElevated,
            disabledContentColor = colors.onCanvasMuted,
        ),
        border = BorderStroke(d.borderWidth, colors.divider),
        contentPadding = PaddingValues(horizontal = d.spaceLg, vertical = d.spaceMd),
    ) {
        Text(
            text = text,
            style = ClothisTheme.typography.title,
            textAlign = TextAlign.Center,
        )
    }
}
