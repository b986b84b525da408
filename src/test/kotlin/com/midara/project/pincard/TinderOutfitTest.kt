package com.midara.project.pincard

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

    private fun savedLooks() = app.user.looks.filter { it["draft"]?.jsonPrimitive?.content == "false" }

    @Test fun outfitIsKeptAndAnotherSkipped() {
        // Two tops make two outfits.
        listOf("top", "top", "bottom", "shoes").forEach { app.addClothe(it) }
        openOutfits()
        app.waitForText("Оставить")
        ui.onNodeWithText("Оставить").performClick()
        app.waitUntil { savedLooks().size == 1 }
        ui.onNodeWithText("Пропустить").performClick()
        app.waitForText("Образы закончились")
        assertEquals(1, savedLooks().size)
    }

    @Test fun tooFewClothesAreTold() {
        app.addClothe("top")
        openOutfits()
        app.waitForText("Недостаточно вещей", substring = true)
    }
}
