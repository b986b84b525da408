package com.midara.project.pincard

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.midara.project.AppRule
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import stubs.StubUser
import java.util.UUID

/** Puts a clothe into this user's wardrobe on the stand-in server. */
private fun StubUser.addClothe(server: StubServer, name: String, category: String, more: JsonObjectBuilder.() -> Unit = {}) =
    buildJsonObject {
        // Each id comes from server.nextId; the image URL is empty and ownerId ties the clothe to
        // this user.
        put("id", server.nextId())
        put("name", name)
        put("category", category)
        put("imageUrl", "")
        put("ownerId", id)
        // Runs after the standard fields, so a caller can add fields or replace one, as the broken
        // clothe below does with colors.
        more()
    }.also { clothes += it }

/**
 * Requiring a click action picks the button and not a label with the same text.
 */
private fun AppRule.clickText(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

/** Clicks a control of the detail's scrolling content, scrolled into view first. */
private fun AppRule.scrollClick(text: String) =
    compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

/**
 * onFirst allows the text to appear in several nodes; it only has to be present once.
 */
private fun AppRule.shows(text: String) = compose.onAllNodes(hasText(text)).onFirst().assertExists()

/**
 * Finds the text field by its label text among nodes that accept text input.
 */
private fun AppRule.input(label: String): SemanticsNodeInteraction = compose.onNode(hasSetTextAction() and hasText(label))

/** The clothing detail of a clothe of one's own wardrobe, opened from the wardrobe. */
@RunWith(RobolectricTestRunner::class)
class ClothingDetailTest {
    // Three clothes fill the wardrobe; only the skirt carries season, material, tags, store URL
    // and one colour, which the detail tests read.
    @get:Rule val app = AppRule(signedIn = true, prepare = {
        user.addClothe(server, "Футболка", "top")
        user.addClothe(server, "Кеды", "shoes")
        user.addClothe(server, "Юбка", "bottom") {
            put("season", "Лето")
            put("material", "Хлопок")
            put("styleTags", "офис, спорт")
            put("storeUrl", "https://www.cos.com/skirt")
            put("colors", buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive("navy")) })
        }
    })
    private val ui get() = app.compose
    // Read from the server's list on each use; startsWith still finds it after the edit renames it
    // to Юбка-миди.
    private val skirt get() = app.user.clothes.first { it["name"]!!.jsonPrimitive.content.startsWith("Юбка") }

    private fun open(name: String) {
        // The wardrobe loads asynchronously, so the card's content description must appear before
        // it can be clicked.
        app.waitUntil { ui.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty() }
        ui.onNodeWithContentDescription(name).performClick()
    }

    @Test fun showsOwnClothe() {
        open("Юбка")
        app.waitForText("В твоём гардеробе")
        // Name, category, season, material, colour, both tags and the store domain must each
        // appear, plus the text shown for a detail that has no value.
        listOf("Юбка", "bottom", "Лето", "Хлопок", "Не указано", "navy", "офис", "спорт", "cos.com").forEach {
            app.shows(it)
        }
    }

    @Test fun goneClotheShowsNotFoundWithWayBack() {
        app.waitUntil { ui.onAllNodesWithContentDescription("Юбка").fetchSemanticsNodes().isNotEmpty() }
        // Waiting first keeps the card on screen; removing the skirt afterwards makes the detail's
        // own load find nothing.
        app.user.clothes.remove(skirt)
        open("Юбка")
        app.waitForText("Вещь не найдена")
        app.scrollClick("Вернуться в гардероб")
        // Going back from not-found must leave that screen.
        app.waitUntil { ui.onAllNodes(hasText("Вещь не найдена")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun failedLoadOffersRetry() {
        app.waitUntil { ui.onAllNodesWithContentDescription("Юбка").fetchSemanticsNodes().isNotEmpty() }
        // A clothe the app can't read spoils the wardrobe's answer.
        val broken = app.user.addClothe(app.server, "Шарф", "top") { put("colors", "red") }
        open("Юбка")
        // The broken clothe spoils the answer, so loading fails and the retry offer appears.
        app.waitForText("Не получилось загрузить вещь. Проверь подключение и попробуй ещё раз.")
        // With the broken entry gone, the retry's request succeeds and the detail shows.
        app.user.clothes.remove(broken)
        app.scrollClick("Повторить")
        app.waitForText("В твоём гардеробе")
    }

    @Test fun editsOwnClotheWithNameAndStoreUrlRules() {
        open("Юбка")
        app.waitForText("В твоём гардеробе")
        app.clickText("Редактировать вещь")
        app.input("Название").performTextClearance()
        // Saving with an empty name is refused with the required-name message.
        app.clickText("Сохранить изменения")
        app.shows("Нужно указать название")
        app.input("Название").performTextInput("Юбка-миди")
        app.input("Ссылка на магазин").performTextClearance()
        app.input("Ссылка на магазин").performTextInput("cos.com/midi")
        app.clickText("Сохранить изменения")
        app.shows(URL_ERROR)
        app.input("Ссылка на магазин").performTextClearance()
        app.input("Ссылка на магазин").performTextInput("https://cos.com/midi")
        app.clickText("Сохранить изменения")
        app.waitForText("Изменения сохранены")
        // The accepted edit is checked in the server's own data, not only on screen.
        assertEquals("Юбка-миди", skirt["name"]!!.jsonPrimitive.content)
        assertEquals("https://cos.com/midi", skirt["storeUrl"]!!.jsonPrimitive.content)

        // Cancel, and then system back, leave edit mode and stay on the clothe.
        app.clickText("Редактировать вещь")
        app.clickText("Отменить")
        ui.onNodeWithText("Редактирование").assertDoesNotExist()
        app.clickText("Редактировать вещь")
        ui.onNodeWithText("Редактирование").assertExists()
        // System back goes through the activity's back dispatcher on the UI thread; it leaves edit
        // mode but keeps the clothe open.
        ui.runOnUiThread { ui.activity.onBackPressedDispatcher.onBackPressed() }
        ui.onNodeWithText("Редактирование").assertDoesNotExist()
        ui.onNodeWithText("Юбка-миди").assertExists()
    }

    @Test fun opensStoreLinkOrTellsItFailed() {
        open("Юбка")
        app.waitForText("Открыть в магазине")
        app.scrollClick("Открыть в магазине")
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric records the started activity instead of opening it; its data must be the
        // stored store URL.
        assertEquals("https://www.cos.com/skirt", application.nextStartedActivity.dataString)
        // From here on Robolectric refuses to start an activity that nothing resolves, so the
        // second open fails and the app shows OPEN_ERROR.
        application.checkActivities(true)
        app.scrollClick("Открыть в магазине")
        app.waitForText(OPEN_ERROR)
    }

    @Test fun wearWithNamesMissingCategories() {
        // With every shoes clothe removed before opening, wear-with has a category missing and
        // names it in its message.
        app.user.clothes.removeIf { it["category"]!!.jsonPrimitive.content == "shoes" }
        open("Юбка")
        app.waitForText("В твоём гардеробе")
        app.scrollClick("С чем носить")
        app.waitForText("Для образа не хватает вещей: обувь")
    }

    private companion object {
        const val URL_ERROR = "Ссылка на магазин должна начинаться с http:// или https:// и вести на страницу вещи."
        const val OPEN_ERROR = "Не удалось открыть ссылку на магазин. Проверь адрес ссылки в карточке вещи и попробуй снова."
    }
}

/** A clothe of someone else's look, opened from the shared look and added to one's wardrobe. */
@RunWith(RobolectricTestRunner::class)
class ClothingDetailSharedLookTest {
    /**
     * A fresh random token per instance, used by both the link and the look.
     */
    private val token = UUID.randomUUID().toString()

    /**
     * The owner is a new user, so the signed-in user starts with an empty wardrobe and the jacket
     * is reached only through the shared look.
     */
    @get:Rule val app = AppRule(signedIn = true, link = "wardrobe://look/$token", prepare = {
        val owner = newUser()
        val jacket: JsonObject = owner.addClothe(server, "Жакет", "top")
        owner.looks += buildJsonObject {
            put("id", server.nextId())
            put("name", "Офисный образ")
            put("lookItems", buildJsonArray {
                add(buildJsonObject {
                    // The look item embeds the whole jacket object together with its size and
                    // placement fields.
                    put("clothe", jacket)
                    put("size", 170)
                    put("offsetX", 0f)
                    put("offsetY", 0f)
                    put("zIndex", 0f)
                    put("rotation", 0f)
                })
            })
            put("shareToken", token)
            put("ownerId", owner.id)
        }
    })

    @Test fun addsClotheOfSharedLookToWardrobe() {
        app.waitForText("Офисный образ")
        // The jacket may be below the fold, so the first scrollable container is scrolled to its
        // clickable node before the click.
        app.compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Жакет") and hasClickAction())
        app.clickText("Жакет")
        app.waitForText("Вещь из каталога")
        app.clickText("Добавить в гардероб")
        // Adding closes the catalog detail.
        app.waitUntil { app.compose.onAllNodes(hasText("Вещь из каталога")).fetchSemanticsNodes().isEmpty() }
        // single() holds because the user started with no clothes: exactly one was added, named
        // like the jacket.
        assertEquals("Жакет", app.user.clothes.single()["name"]!!.jsonPrimitive.content)
        // Closing the detail returns to the shared look.
        app.compose.onNodeWithText("Офисный образ").assertExists()
    }
}
