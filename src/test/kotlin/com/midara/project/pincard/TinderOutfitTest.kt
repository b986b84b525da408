/*
 * Seeds the wardrobe with app.addClothe, opens the outfit swiper from its button and swipes cards
 * on the root: right keeps an outfit, left skips it. savedLooks reads the server's non-draft
 * looks, so the checks measure what was kept rather than what is drawn.
 */
package com.midara.project.pincard

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import com.midara.project.AppRule
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Outfits generated from one's wardrobe, judged one at a time. */
@RunWith(RobolectricTestRunner::class)
class TinderOutfitTest {
    @get:Rule val app = AppRule(signedIn = true)
    private val ui get() = app.compose

    private fun openOutfits() {
        app.waitForText("Листать образы")
        ui.onNodeWithText("Листать образы").performClick()
    }

    /**
     * The safe calls give null for a look without a draft key, so such looks are not counted as
     * saved.
     */
    private fun savedLooks() = app.user.looks.filter { it["draft"]?.jsonPrimitive?.content == "false" }

    /** Swipes the outfit card across the middle of the screen, right to keep it or left to skip it. */
    private fun swipeCard(keep: Boolean) = ui.onRoot().performTouchInput {
        // Each swipe runs 400 px through the centre, from centerX-200 to centerX+200 for a right
        // swipe and the reverse for a left one.
        if (keep) swipeRight(centerX - 200f, centerX + 200f) else swipeLeft(centerX + 200f, centerX - 200f)
    }

    @Test fun outfitIsKeptAndAnotherSkipped() {
        // Two tops make two outfits.
        listOf("top", "top", "bottom", "shoes").forEach { app.addClothe(it) }
        openOutfits()
        app.waitForText("Образ")
        swipeCard(keep = true)
        // Saving reaches the server after the swipe ends, so the count is polled rather than read
        // at once.
        app.waitUntil { savedLooks().size == 1 }
        swipeCard(keep = false)
        app.waitForText("Образы закончились")
        assertEquals(1, savedLooks().size)

        ui.runOnUiThread { ui.activity.onBackPressedDispatcher.onBackPressed() }
        app.openLooks()
        // Back on the home screen, the Looks page must show exactly one "Образ" card: the kept
        // outfit, not the skipped one.
        app.waitUntil { ui.onAllNodesWithContentDescription("Образ").fetchSemanticsNodes().size == 1 }
    }

    @Test fun tooFewClothesAreTold() {
        app.addClothe("top")
        openOutfits()
        // substring matches the message even when it goes on past these words.
        app.waitForText("Недостаточно вещей", substring = true)
    }
}
