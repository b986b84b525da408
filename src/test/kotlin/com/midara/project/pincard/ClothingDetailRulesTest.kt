/*
 * Plain JVM tests of the clothing detail's pure rules, with no UI or server involved.
 * validatedStoreUrl decides which store links are kept. Clothe.toDetailUiModel trims the name,
 * parses colour codes, splits the style tags and derives the store domain. A store value that
 * fails validation is dropped as a link but is still recorded as present.
 */
package com.midara.project.pincard

import androidx.compose.ui.graphics.Color
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingColor
import com.midara.project.pincard.internal.presentation.viewmodel.toDetailUiModel
import com.midara.project.pincard.internal.presentation.viewmodel.validatedStoreUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The clothing detail's rules: which store URLs pass, how colours and tags are read. */
class ClothingDetailRulesTest {
    @Test fun storeUrlNeedsHttpAHostAndNoSpaces() {
        // Spaces around the URL are trimmed before it is checked and returned.
        assertEquals("https://shop.example/a", validatedStoreUrl("  https://shop.example/a "))
        // The scheme is matched without regard to case and returned as typed.
        assertEquals("HTTP://shop.example", validatedStoreUrl("HTTP://shop.example"))
        // Rejected: no scheme, a non-http scheme, a space inside, no host, an empty host before a
        // path, and empty input; each URL is its own failure message.
        listOf("shop.example/a", "ftp://shop.example", "https://shop .example", "https://", "https:///a", "").forEach {
            assertNull(it, validatedStoreUrl(it))
        }
    }

    @Test fun coloursTagsAndStoreAreRead() {
        val model = Clothe(
            name = " Юбка ",
            colors = listOf("#FF0000", "80ff0000", "navy", " "),
            styleTags = "офис, , спорт",
            storeUrl = "https://www.cos.com/skirt",
        ).toDetailUiModel()
        assertEquals(
            listOf(
                ClothingColor("#FF0000", Color(0xFFFF0000)),
                ClothingColor("80ff0000", Color(0x80FF0000)),
                ClothingColor("navy", null),
            ),
            model.colors,
        )
        assertEquals("Юбка", model.name)
        // Tags are split on commas and trimmed, and the empty one between two commas is dropped.
        assertEquals(listOf("офис", "спорт"), model.tags)
        assertEquals("cos.com", model.storeDomain)

        val invalid = Clothe(storeUrl = "cos.com").toDetailUiModel()
        // A store value without a scheme gives no link, yet hasStoreValue stays true because a
        // value was given.
        assertNull(invalid.storeUrl)
        assertTrue(invalid.hasStoreValue)
    }
}
