/*
 * Runs the Wardrobe tab under Robolectric for a user seeded with 30 plain tops, a shirt with a
 * store URL and one look with no items. The tests scroll and re-tap the tab, and they add clothes
 * by handing the activity a gallery result as the system would. They share and delete cards from
 * long-press menus, checking the started intent and the server's records. AnchorHookRulesTest
 * builds WardrobeViewModel directly and swaps generateDrafts for a deferred that the test
 * completes by hand, which fixes the order of dismissal and result.
 */
package com.midara.project.pincard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.midara.project.AppRule
import com.midara.project.Responder
import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.data.repository.LookRepositoryImpl
import com.midara.project.pincard.internal.data.repository.WardrobeRepositoryImpl
import com.midara.project.pincard.internal.domain.WardrobeRefreshSignal
import com.midara.project.pincard.internal.domain.repository.LookRepository
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import com.midara.project.pincard.internal.presentation.viewmodel.AnchorHookState
import com.midara.project.pincard.internal.presentation.viewmodel.WardrobeViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_cta
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_dismiss
import taldeza.features.wardrobe_feature.generated.resources.look_add_draft
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_shoes
import taldeza.features.wardrobe_feature.generated.resources.wear_with_need_more
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The Wardrobe tab of a signed-in user with 31 tops and one look. */
@RunWith(RobolectricTestRunner::class)
class WardrobeHomeTest {
    @get:Rule val app = AppRule(signedIn = true) {
        repeat(30) { i -> user.clothes += buildJsonObject { put("id", server.nextId()); put("name", "Вещь $i"); put("category", "top"); put("imageUrl", "") } }
        user.clothes += buildJsonObject {
            put("id", server.nextId()); put("name", "Рубашка"); put("category", "top"); put("imageUrl", ""); put("storeUrl", "https://shop.test/shirt")
        }
        user.looks += buildJsonObject { put("id", server.nextId()); put("name", "Образ дня"); put("shareToken", "tok"); put("lookItems", JsonArray(emptyList())) }
    }
    private val ui get() = app.compose

    /**
     * fetchSemanticsNodes does not assert, so this gives a Boolean that waitUntil and the absence
     * checks can poll.
     */
    private fun shown(description: String) = ui.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    /**
     * The args fill the resource's placeholders; wear_with_need_more, for example, takes the
     * missing-shoes text.
     */
    private fun text(resource: StringResource, vararg args: Any) = runBlocking { getString(resource, *args) }

    private fun openMenu(description: String, action: String) {
        // A long press opens the card's menu, and the action is then picked by its label.
        ui.onNodeWithContentDescription(description).performTouchInput { longClick() }
        ui.onNodeWithText(action).performClick()
    }

    /**
     * The shared text sits inside the started intent's EXTRA_INTENT, as Intent.createChooser
     * builds it. nextStartedActivity pops that start, so each call reads the next share.
     */
    private fun sharedText(): String? = shadowOf(ui.activity).nextStartedActivity
        .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test fun showsClothesAndLooksAndTabTapScrollsToTop() {
        app.waitUntil { shown("Рубашка") }
        ui.onAllNodesWithText("Образы").assertCountEquals(0)
        // Both the page pager and the grid hold the shirt. onLast picks the later one in tree
        // order, the inner grid, and scrolling it to index 28 takes the shirt out of view.
        ui.onAllNodes(hasScrollToIndexAction() and hasAnyDescendant(hasContentDescription("Рубашка"))).onLast()
            .performScrollToIndex(28)
        app.waitUntil { !shown("Рубашка") }
        // Tapping the tab that is already open scrolls back to the top, shown by the shirt
        // reappearing.
        app.click("nav_tab_wardrobe")
        app.waitUntil { shown("Рубашка") }

        ui.onRoot().performTouchInput { swipeLeft() }
        app.waitUntil { shown("Образ дня") }
        ui.onNodeWithText("Образы").assertIsDisplayed()
    }

    /** Picks a photo in the gallery, as the system hands it to the activity, and asks for looks with it. */
    private fun addPhotoAndPickLook() {
        ui.onNodeWithText("Добавить вещь").performClick()
        val photo = File.createTempFile("photo", ".png")
        // A 40x60 RGB image, black because a new BufferedImage starts zeroed, written to a temp
        // PNG.
        ImageIO.write(BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", photo)
        val activity = shadowOf(ui.activity)
        // The shadow takes the picker intent the app started and answers it with RESULT_OK and the
        // file's URI.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        app.waitForText(text(Res.string.anchor_hook_cta))
        ui.onNodeWithText(text(Res.string.anchor_hook_cta)).performClick()
    }

    @Test fun addsClotheFromGalleryAndOffersLooksWithIt() {
        app.waitUntil { shown("Рубашка") }
        // The stand-in takes the first photo for a bottom: the wardrobe has no shoes for a look.
        addPhotoAndPickLook()
        app.waitUntil { shown("") }
        // The 31 seeded clothes plus the photo give 32.
        assertEquals(32, app.user.clothes.size)
        app.waitForText(text(Res.string.wear_with_need_more, text(Res.string.wear_with_missing_shoes)))
        ui.onNodeWithText(text(Res.string.anchor_hook_dismiss)).performClick()
        // Waiting for the dismiss button to vanish makes sure the sheet is closed before the
        // second photo is added.
        app.waitUntil { ui.onAllNodesWithText(text(Res.string.anchor_hook_dismiss)).fetchSemanticsNodes().isEmpty() }

        // The second one is taken for shoes: a draft look with it opens, to be kept.
        addPhotoAndPickLook()
        app.waitForText(text(Res.string.look_add_draft))
    }

    @Test fun cardsShareAndDelete() {
        app.waitUntil { shown("Рубашка") }
        openMenu("Рубашка", "Поделиться")
        assertEquals("https://shop.test/shirt", sharedText())
        openMenu("Рубашка", "Удалить")
        // Deleting the shirt leaves the 30 plain tops on the server.
        app.waitUntil { !shown("Рубашка") && app.user.clothes.size == 30 }

        ui.onRoot().performTouchInput { swipeLeft() }
        app.waitUntil { shown("Образ дня") }
        openMenu("Образ дня", "Поделиться")
        assertEquals("wardrobe://look/tok", sharedText())
        openMenu("Образ дня", "Удалить")
        app.waitUntil { !shown("Образ дня") && app.user.looks.isEmpty() }
    }
}

/** The anchor hook's rule: a sheet dismissed while the drafts are made stays hidden when they come. */
@RunWith(RobolectricTestRunner::class)
class AnchorHookRulesTest {
    @Test fun sheetDismissedWhileGeneratingStaysHidden() {
        val responder = Responder()
        val network = responder.network
        val drafts = CompletableDeferred<GenerateDraftsResult>()
        // Every other call goes to the real repository over the Responder's network; only
        // generateDrafts waits on the deferred.
        val looks = object : LookRepository by LookRepositoryImpl(network) {
            override suspend fun generateDrafts(clotheId: Int) = drafts.await()
        }
        val viewModel = WardrobeViewModel(WardrobeUseCase(WardrobeRepositoryImpl(network)), LookUseCase(looks), WardrobeRefreshSignal())
        viewModel.generateDrafts(1)
        viewModel.dismissAnchorHook()
        drafts.complete(GenerateDraftsResult.AllSaved)
        // Idling the main looper lets the coroutine resume with the result. The state must then
        // still be Hidden, because the dismissal came first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AnchorHookState.Hidden, viewModel.anchorHookState.value)
        responder.stop()
    }
}
