/*
 * Renders the stateless ClothingDetailScreen directly in a compose rule, with no app or navigation
 * around it. The screen's state is a Compose mutableStateOf property, so assigning state from the
 * test recomposes the content set once in show. Item actions passed to the callback are collected
 * in actions for assertions. A rule chain registers the compose rule's host activity with
 * Robolectric's package manager before the compose rule starts it.
 */
package com.midara.project.pincard

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.midara.project.TestServer
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.installResourceProvider
import com.midara.project.pincard.internal.presentation.compose.ClothingDetailScreen
import com.midara.project.pincard.internal.presentation.compose.ClothingDetailState
import com.midara.project.pincard.internal.presentation.compose.ClothingTag
import com.midara.project.pincard.internal.presentation.compose.ItemAction
import com.midara.project.pincard.internal.presentation.compose.ItemActionState
import com.midara.project.pincard.internal.presentation.viewmodel.WearWithState
import com.midara.project.storage.EnvConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stateless ClothingDetailScreen: each load state, and the item actions it hands on. */
@RunWith(RobolectricTestRunner::class)
class ClothingDetailVariantTest {
    private val ui = createComposeRule()

    /** The host activity of createComposeRule, which the app's manifest does not declare. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        val context = RuntimeEnvironment.getApplication()
        // Runs when the chain is applied, which comes before the compose rule's statement launches
        // the activity; base is returned unchanged.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(ui)
    /**
     * Snapshot state, so each assignment in a test is picked up by the content already set.
     */
    private var state by mutableStateOf<ClothingDetailState>(ClothingDetailState.Loading)
    private val actions = mutableListOf<ItemAction>()
    /**
     * The success payload with a kind and a summary; the test below also uses one that has only an
     * id and a name.
     */
    private val skirt = ClothingTag(7, ClothingTag.Tag("Юбка"), kind = "bottom", summary = "Летняя юбка")

    @Before fun show() {
        // The base URL points at the shared test server before any content is set, so the screen's
        // requests go there.
        EnvConfig.currentBaseUrl = TestServer.server.baseUrl
        installResourceProvider()
        ui.setContent {
            ClothisTheme {
                // The action callback records every item action; wear-with is idle, the action
                // state is empty, and the three trailing callbacks do nothing.
                ClothingDetailScreen(state, WearWithState.Idle, ItemActionState(), { actions += it }, {}, {}, {})
            }
        }
    }

    private fun click(text: String) = ui.onNode(hasText(text) and hasClickAction()).performClick()

    private fun openActions() = ui.onNodeWithContentDescription("Действия с вещью").performClick()

    @Test fun rendersEachState() {
        // Loading is the initial value of state.
        ui.onNodeWithText("Загрузка…").assertExists()
        state = ClothingDetailState.NotFound
        ui.onNodeWithText("Вещь не найдена").assertExists()
        ui.onNodeWithContentDescription("Назад").assertExists()
        state = ClothingDetailState.Error
        ui.onNodeWithText("Не удалось загрузить вещь. Попробуй позже.").assertExists()
        state = ClothingDetailState.Success(skirt)
        ui.onNodeWithText("С чем носить").assertExists()
        ui.onNodeWithText("Летняя юбка").assertExists()
        // The server has no image for it, so the failure placeholder shows.
        ui.waitUntil(10_000) { ui.onAllNodesWithText("Фото недоступно").fetchSemanticsNodes().isNotEmpty() }
        state = ClothingDetailState.Success(ClothingTag(8, ClothingTag.Tag("Шарф")))
        // With only an id and a name, the wear-with section is not shown.
        ui.onNodeWithText("С чем носить").assertDoesNotExist()
    }

    @Test fun handsOnHideAndConfirmedRemoveOnly() {
        state = ClothingDetailState.Success(skirt)
        openActions()
        click("Скрыть")
        // Hide is handed on at once, with no confirmation.
        assertEquals(listOf(ItemAction.Hide), actions)

        openActions()
        click("Удалить")
        ui.onNodeWithText("Удалить вещь?").assertExists()
        click("Отмена")
        ui.onNodeWithText("Удалить вещь?").assertDoesNotExist()
        // Cancelling the confirmation hands on nothing.
        assertEquals(listOf(ItemAction.Hide), actions)

        openActions()
        click("Удалить")
        click("Удалить")
        ui.onNodeWithText("Удалить вещь?").assertDoesNotExist()
        assertEquals(listOf(ItemAction.Hide), actions)
        click("Удалить")
        assertEquals(listOf(ItemAction.Hide, ItemAction.Remove), actions)
    }
}
