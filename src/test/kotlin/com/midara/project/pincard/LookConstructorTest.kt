package com.midara.project.pincard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeLeft
import com.midara.project.AppRule
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.presentation.viewmodel.ConstructorViewModel
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Puts a clothe of [category] in the signed-in user's wardrobe on the server; returns its id. */
internal fun AppRule.addClothe(category: String): Long = server.nextId().also { id ->
    user.clothes += buildJsonObject {
        // The category doubles as the name, so the pins in the look's details can later be found
        // by category. The same id is stored and returned, so look items can be matched back to
        // the clothe.
        put("id", id); put("name", category); put("category", category); put("imageUrl", ""); put("ownerId", user.id)
    }
}

/** Swipes the wardrobe home to its Looks page. */
internal fun AppRule.openLooks() {
    // The home must be shown before it can be swiped; the create button below confirms the Looks
    // page arrived.
    waitForText("Листать образы")
    compose.onRoot().performTouchInput { swipeLeft() }
    waitForText("Создать образ")
}

@RunWith(RobolectricTestRunner::class)
class LookConstructorTest {
    @get:Rule val app = AppRule(signedIn = true)
    private val ui get() = app.compose

    private fun putOnCanvas(clotheId: Long) {
        ui.onNodeWithText("+ Вещь").performClick()
        // The picker lists clothes asynchronously, so the clothe's tag must appear before it is
        // clicked.
        app.waitForTag("constructor_clothe_$clotheId")
        app.click("constructor_clothe_$clotheId")
        // Lets the item settle on the canvas before the next gesture targets it.
        ui.waitForIdle()
    }

    @Test fun lookIsMadeAndSavedWithItsItemsWhereTheyWerePut() {
        // Ids in seeding order: top is dragged, bottom is resized, shoes is left untouched.
        val (moved, resized, last) = listOf("top", "bottom", "shoes").map { app.addClothe(it) }
        app.openLooks()
        ui.onNodeWithText("Создать образ").performClick()
        putOnCanvas(moved)
        // New items go to (100, 100): this one is dragged left and down.
        ui.onNodeWithTag("constructor_item_0").performTouchInput { swipe(center, center + Offset(-80f, 40f)) }
        putOnCanvas(resized)
        // Both fingers start 60 px apart and end 120 px apart, a spread that enlarges the item.
        ui.onNodeWithTag("constructor_item_1").performTouchInput {
            pinch(center - Offset(30f, 0f), center - Offset(60f, 0f), center + Offset(30f, 0f), center + Offset(60f, 0f))
        }
        putOnCanvas(last)
        // Pressed at its left edge, which the later items do not cover.
        ui.onNodeWithTag("constructor_item_0").performTouchInput { longClick(Offset(20f, centerY)) }
        // Saves the look.
        ui.onNodeWithText("✓").performClick()

        app.openLooks()
        app.waitUntil { ui.onAllNodesWithContentDescription("Новый образ").fetchSemanticsNodes().isNotEmpty() }
        // The user has one look; its items are keyed by the embedded clothe's id.
        val items = app.user.looks.single()["lookItems"]!!.jsonArray.map { it.jsonObject }
            .associateBy { it["clothe"]!!.jsonObject["id"]!!.jsonPrimitive.long }
        fun Long.value(key: String) = items.getValue(this)[key]!!.jsonPrimitive.float
        // From its start at (100, 100), the dragged item ends left (x < 100) and lower (y > 100).
        assertTrue(moved.value("offsetX") < 100f && moved.value("offsetY") > 100f)
        // The pinched item grew past the starting size of 170 that the untouched item kept.
        assertTrue(resized.value("size") > 170f && last.value("size") == 170f)
        // The long-pressed item, added first, now has the highest zIndex.
        assertTrue(moved.value("zIndex") > maxOf(resized.value("zIndex"), last.value("zIndex")))

        // In the look's details each item is pinned where it was put, at its size.
        ui.onNodeWithContentDescription("Новый образ").performClick()
        app.waitUntil { ui.onAllNodesWithContentDescription("shoes").fetchSemanticsNodes().isNotEmpty() }
        fun pin(name: String) = ui.onAllNodesWithContentDescription(name).onFirst().fetchSemanticsNode().boundsInRoot
        // Differences between two pins cancel the details screen's own origin. If top has offsetX
        // 20 and shoes 100, top's pin must start 80 px left of the shoes pin, within 1.
        assertEquals(moved.value("offsetX") - last.value("offsetX"), pin("top").left - pin("shoes").left, 1f)
        assertEquals(moved.value("offsetY") - last.value("offsetY"), pin("top").top - pin("shoes").top, 1f)
        // The pinched item is drawn wider than the untouched one.
        assertTrue(pin("bottom").width > pin("shoes").width)
    }

    @Test fun bringToFrontAndRemoveSelected() {
        val viewModel = GlobalContext.get().get<ConstructorViewModel>()
        (1..3).forEach { viewModel.addClothe(Clothe(id = it)) }
        viewModel.bringToFront(0)
        // Index 0 ends on top at 3, while the other two keep their order at 1 and 2 below it.
        assertEquals(listOf(3f, 1f, 2f), viewModel.items.value.map { it.zIndex })
        // The last one added is the selected one; selecting another moves the selection.
        viewModel.select(1)
        viewModel.removeSelected()
        // Removing the item at index 1 leaves ids 1 and 3 in their original order.
        assertEquals(listOf(1, 3), viewModel.items.value.map { it.id })
    }
}
