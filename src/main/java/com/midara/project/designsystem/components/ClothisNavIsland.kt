/*
 * Draws the bottom navigation island from the NavTab enum. Each tab becomes a selectable segment
 * inside one pill-shaped Row. The caller owns which tab is selected and reacts to taps through
 * onTabSelected, so the island itself stores no state. Colours and sizes come from ClothisTheme,
 * so the island must be composed inside it. Only the Profile icon changes with selection.
 */
package com.midara.project.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.midara.project.designsystem.theme.ClothisTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import taldeza.design_system.generated.resources.Res
import taldeza.design_system.generated.resources.ic_checkroom
import taldeza.design_system.generated.resources.ic_person
import taldeza.design_system.generated.resources.ic_person_fill

/** The tabs of the bottom navigation island, with their visible name and test tag. */
enum class NavTab(val label: String, val testTag: String) {
    /**
     * The order of the entries is the order the tabs appear, because the island iterates
     * NavTab.entries.
     */
    Wardrobe("Гардероб", "nav_tab_wardrobe"),
    Profile("Профиль", "nav_tab_profile"),
}

/**
 * Profile switches between a filled and an outlined person icon by selection; Wardrobe uses one
 * icon in both states.
 */
private fun NavTab.icon(selected: Boolean): DrawableResource = when (this) {
    NavTab.Wardrobe -> Res.drawable.ic_checkroom
    NavTab.Profile -> if (selected) Res.drawable.ic_person_fill else Res.drawable.ic_person
}

/**
 * The floating bottom navigation: a glass pill with one entry per [NavTab]. The selected tab sits
 * on the active segment colour. Compact shows icons only, with the tab's name as their description.
 */
@Composable
fun ClothisNavIsland(
    selectedTab: NavTab,
    onTabSelected: (NavTab) -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    val colors = ClothisTheme.colors
    val d = ClothisTheme.dimens
    // One shape serves the island's background, its border and the highlight of the selected
    // segment.
    val shape = RoundedCornerShape(d.radiusFull)
    // selectableGroup marks the row as one group of tabs for accessibility, which pairs with
    // Role.Tab on each segment.
    Row(
        modifier = modifier
            .height(d.navIslandHeight)
            .background(colors.glassTint, shape)
            .border(d.borderWidth, colors.glassStroke, shape)
            .padding(d.spaceSm)
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(d.spaceXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection is derived here, not stored: the highlight moves only when the caller passes a
        // new selectedTab.
        NavTab.entries.forEach { tab ->
            val selected = tab == selectedTab
            val tint = if (selected) colors.onCanvas else colors.onCanvasMuted
            // Modifier order matters here. The background comes before the padding, so the
            // highlight covers the horizontal padding. The test tag sits on the clickable area.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(if (selected) colors.segmentActive else Color.Transparent, shape)
                    .selectable(selected = selected, role = Role.Tab, onClick = { onTabSelected(tab) })
                    .testTag(tab.testTag)
                    .padding(horizontal = d.spaceLg),
                horizontalArrangement = Arrangement.spacedBy(d.spaceSm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In compact mode the label becomes the icon's contentDescription, so screen
                // readers still announce the tab. With the text shown, the description is null so
                // the name is not read twice.
                Icon(
                    painter = painterResource(tab.icon(selected)),
                    contentDescription = if (compact) tab.label else null,
                    tint = tint,
                    modifier = Modifier.size(d.iconButtonIcon),
                )
                // Text and icon share one tint, so both dim together when the tab is not selected.
                if (!compact) Text(tab.label, color = tint, style = ClothisTheme.typography.title)
            }
        }
    }
}
