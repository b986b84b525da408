/*
 * Draws a segmented control as a Row of selectable boxes on a rounded track. Selection lives with
 * the caller, who passes selectedIndex and updates it from onSelect. An index outside the labels
 * highlights no segment.
 */
package com.midara.project.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import com.midara.project.designsystem.theme.ClothisTheme

/**
 * A pill-shaped switch between [labels]; the segment at [selectedIndex] is highlighted and a tap on
 * any segment reports its index through [onSelect].
 */
@Composable
fun WardrobeSegmentedControl(
    labels: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = ClothisTheme.colors
    val d = ClothisTheme.dimens
    val shape = RoundedCornerShape(d.radiusFull)
    // The spaceXs track padding leaves a thin ring of track around the active segment.
    Row(
        modifier = modifier
            .background(colors.segmentTrack, shape)
            .padding(d.spaceXs)
            .selectableGroup(),
    ) {
        // Each segment is as wide as its text plus horizontal padding; the row does not stretch
        // segments to fill it.
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // The minimum height is touchTargetMin less spaceSm, 48 − 8 = 40 dp with the default
            // dimens; adding 4 dp of track padding above and below brings the control back to 48
            // dp.
            Box(
                modifier = Modifier
                    .heightIn(min = d.touchTargetMin - d.spaceSm)
                    .background(if (selected) colors.segmentActive else Color.Transparent, shape)
                    .selectable(selected = selected, role = Role.Tab, onClick = { onSelect(index) })
                    .padding(horizontal = d.spaceXl),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (selected) colors.onCanvas else colors.onCanvasMuted,
                    style = ClothisTheme.typography.title,
                )
            }
        }
    }
}
