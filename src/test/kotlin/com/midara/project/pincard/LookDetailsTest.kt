/*
 * Drives the look details screen under Robolectric. The StubUser helpers write clothes and looks
 * into the user's lists on the test server, and the block given to AppRule uses them to seed data.
 * Each test opens a look, either from the Looks page or by a share link, then checks both the
 * screen and what the server now holds. OwnLookTest covers one's own look, its affiliate link and
 * a draft made from "wear with". SharedLookTest adds another user's look, one clothe at a time and
 * then whole. LookAddFailureTest opens one's own look by its share link, so adding it fails.
 */
package com.midara.project.pincard

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.midara.project.AppRule
import com.midara.project.TEST_PASSWORD
import com.midara.project.TestServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubUser
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_wear_with
import taldeza.features.wardrobe_feature.generated.resources.look_add_draft
import taldeza.features.wardrobe_feature.generated.resources.look_add_error
import taldeza.features.wardrobe_feature.generated.resources.look_add_to_wardrobe
import taldeza.features.wardrobe_feature.generated.resources.look_draft_added
import taldeza.features.wardrobe_feature.generated.resources.look_in_wardrobe
import taldeza.features.wardrobe_feature.generated.resources.wear_with_look_no_image

/**
 * A getter, so every use reads TestServer.server as it is at that moment rather than a value
 * captured once.
 */
private val server get() = TestServer.server

/** A clothe of this user on the server, with no image. */
private fun StubUser.clothe(name: String, category: String, storeUrl: String? = null): JsonObject =
    buildJsonObject {
        put("id", server.nextId()); put("name", name); put("category", category); put("imageUrl", "")
        // A clothe without a store URL gets no storeUrl key at all, not a null. The record is then
        // appended to the user's clothes, which the later assertions read.
        storeUrl?.let { put("storeUrl", it) }; put("ownerId", id)
    }.also { clothes += it }

/** A saved look of this user holding [clothes], stacked top to bottom. */
private fun StubUser.look(name: String, vararg clothes: JsonObject, token: String = "token${server.nextId()}") =
    buildJsonObject {
        put("id", server.nextId()); put("name", name); put("imageUrl", "")
        put("lookItems", buildJsonArray {
            clothes.forEachIndexed { i, c ->
                add(buildJsonObject {
                    // Each item is placed by its index. With two clothes, the first sits at
                    // offsetY 0 with zIndex 0 and the second at offsetY 150 with zIndex 1, so
                    // later clothes stack lower down and on top. Size, offsetX and rotation are
                    // the same for every item.
                    put("clothe", c); put("size", 120); put("offsetX", 20f); put("offsetY", 150f * i)
                    put("zIndex", i.toFloat()); put("rotation", 10f)
                })
            }
        })
        // draft false makes this a saved look, which the draft counts in these tests rely on. The
        // token defaults to "token" plus a fresh id; a test passes its own when it must build the
        // link itself.
        put("shareToken", token); put("ownerId", id); put("draft", false)
    }.also { looks += it }

/**
 * The !! throws when the key is missing, so a record without it fails the test at once instead of
 * comparing against null.
 */
private fun JsonObject.text(key: String) = this[key]!!.jsonPrimitive.content

/** A look another user shares: its link. */
private fun sharedLookLink(): String {
    // The owner is a new account, separate from the signed-in user, so the look behind this link
    // is someone else's.
    val owner = server.createUser("owner${server.nextId()}@mail.test", TEST_PASSWORD)
    val look = owner.look("Чужой образ", owner.clothe("Пальто", "top"), owner.clothe("Ботинки", "shoes"))
    return "wardrobe://look/${look.text("shareToken")}"
}

/**
 * getString is a suspend call, so runBlocking lets tests read the expected text from the same
 * resources the screen uses.
 */
private fun AppRule.string(resource: StringResource) = runBlocking { getString(resource) }

/** Scrolls the look details to the list of its clothes. */
private fun AppRule.showClothesList() {
    // The first node that can scroll to an index is asked for item 1. The test then waits for the
    // list heading so that clicks on the list do not run before it is composed.
    compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
    waitForText("Вещи в образе")
}

/** One's own look, opened from the Looks page. */
@RunWith(RobolectricTestRunner::class)
class OwnLookTest {
    /**
     * Only the shirt has a store URL, so "Найти похожее →" is expected once and can be found as a
     * single node.
     */
    @get:Rule val app = AppRule(signedIn = true) {
        user.look("Мой образ", user.clothe("Рубашка", "top", storeUrl = "https://shop.test/shirt"), user.clothe("Джинсы", "bottom"))
    }

    private fun openLook() {
        app.waitForTag("nav_tab_wardrobe")
        // A left swipe on the root moves from the clothes page to the Looks page.
        app.compose.onRoot().performTouchInput { swipeLeft() }
        // runCatching turns a failing assertExists into false, so waitUntil keeps retrying until
        // the look's card is composed.
        app.waitUntil { runCatching { app.compose.onNodeWithContentDescription("Мой образ").assertExists() }.isSuccess }
        app.compose.onNodeWithContentDescription("Мой образ").performClick()
        app.waitForText("Мой образ")
    }

    @Test fun findSimilarOpensAffiliateLink() {
        openLook()
        app.showClothesList()
        app.compose.onNodeWithText("Найти похожее →").performClick()
        val shirt = app.user.clothes.first { it.text("name") == "Рубашка" }
        val url = "https://shop.test/shirt?ref=wardrobe&clothe=${shirt.text("id")}"
        // nextStartedActivity pops one recorded start per call and gives null when none are left,
        // which ends generateSequence. Each check therefore drains every start so far and looks
        // for the one with this URL.
        val started = shadowOf(app.compose.activity)
        // waitForIdle lets the main looper hand on the server's answer, which this check alone would not.
        app.waitUntil { app.compose.waitForIdle(); generateSequence { started.nextStartedActivity }.any { it.dataString == url } }
    }

    /**
     * One's own look shows its items and opens a clothe; a draft from that clothe's "wear with" is
     * kept, and its anchor clothe leads back to the detail it came from.
     */
    @Test fun showsItemsAndKeepsDraftFromWearWith() {
        // Shoes are added to the wardrobe but not to the look, so the wardrobe holds a top, a
        // bottom and shoes when the shirt's "wear with" is asked for.
        app.user.clothe("Кеды", "shoes")
        openLook()
        // onFirst keeps the check from failing when this description matches more than one node.
        app.compose.onAllNodesWithContentDescription("Джинсы").onFirst().assertExists()
        // For one's own look the add-to-wardrobe button must be absent; SharedLookTest expects it
        // for someone else's look.
        app.compose.onNodeWithText(app.string(Res.string.look_add_to_wardrobe)).assertDoesNotExist()
        app.showClothesList()
        app.compose.onNodeWithText("Рубашка").performClick()
        app.waitForText(app.string(Res.string.item_detail_wear_with))
        app.compose.onNodeWithText(app.string(Res.string.item_detail_wear_with)).performScrollTo().performClick()
        app.waitForText(app.string(Res.string.wear_with_look_no_image))
        app.compose.onNodeWithText(app.string(Res.string.wear_with_look_no_image)).performScrollTo().performClick()
        app.waitForText(app.string(Res.string.look_add_draft))
        app.compose.onNodeWithText(app.string(Res.string.look_add_draft)).performClick()
        app.waitForText(app.string(Res.string.look_draft_added))
        // Two saved looks means the original plus the kept draft: keeping turns the draft into a
        // saved look rather than leaving a second draft.
        assertEquals(2, app.user.looks.count { it.text("draft") == "false" })

        app.showClothesList()
        app.compose.onNodeWithText("Рубашка").performClick()
        app.waitForText(app.string(Res.string.wear_with_look_no_image))
        // The back dispatcher is called on the UI thread. The look's title must come back after
        // it, so the clothe detail returns to the look it was opened from.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForText("Мой образ")
    }
}

/** A look another user shared, opened by its link: added whole, and one clothe at a time. */
@RunWith(RobolectricTestRunner::class)
class SharedLookTest {
    /**
     * The app starts with another user's share link, so the look opens without going through the
     * tabs.
     */
    @get:Rule val app = AppRule(signedIn = true, link = sharedLookLink())

    @Test fun sharedLookAndItsClotheAreAdded() {
        app.waitForText("Чужой образ")
        app.showClothesList()
        // Index 0 is the coat, because the look lists the coat before the boots.
        app.compose.onAllNodesWithText("Добавить вещь")[0].performClick()
        app.waitForText("✓ Добавлено")
        // Only the coat is in the wardrobe; the boots are still only in the look.
        assertEquals(listOf("Пальто"), app.user.clothes.map { it.text("name") })

        app.compose.onNodeWithText(app.string(Res.string.look_add_to_wardrobe)).performClick()
        app.waitForText(app.string(Res.string.look_in_wardrobe))
        assertEquals(listOf("Чужой образ"), app.user.looks.map { it.text("name") })
        // Adding the whole look also brings its remaining clothe, the boots. The coat added
        // earlier is not duplicated, so the list reads coat, then boots.
        assertEquals(listOf("Пальто", "Ботинки"), app.user.clothes.map { it.text("name") })
    }
}

/** Adding fails (one's own look opened by its share link): a snackbar tells so. */
@RunWith(RobolectricTestRunner::class)
class LookAddFailureTest {
    /**
     * Declared before the rule, so the token is set when both the link and the seeded look use it.
     */
    private val token = "own${server.nextId()}"
    @get:Rule val app = AppRule(signedIn = true, link = "wardrobe://look/$token") {
        // The look belongs to the signed-in user, so adding it through its own link is expected to
        // fail and show look_add_error.
        user.look("Свой образ", user.clothe("Юбка", "bottom"), token = token)
    }

    @Test fun failureShowsSnackbar() {
        app.waitForText("Свой образ")
        app.compose.onNodeWithText(app.string(Res.string.look_add_to_wardrobe)).performClick()
        app.waitForText(app.string(Res.string.look_add_error))
    }
}
