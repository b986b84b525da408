/*
 * Checks, with no UI, how LookRepositoryImpl and WardrobeRepositoryImpl turn an HTTP status and
 * body into results. The Responder supplies the network client, and answer() runs a repository
 * call while the Responder replies with the given status and body. It returns what the call gave.
 * The calls after responder.stop() show what each method gives when the request cannot be
 * completed.
 */
package com.midara.project.pincard

import com.midara.project.Responder
import com.midara.project.pincard.internal.data.model.DraftLookPreview
import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.data.model.GenerateLooksResult
import com.midara.project.pincard.internal.data.model.MissingCategory.Bottom
import com.midara.project.pincard.internal.data.model.MissingCategory.Shoes
import com.midara.project.pincard.internal.data.model.parseMissingCategories
import com.midara.project.pincard.internal.data.repository.LookRepositoryImpl
import com.midara.project.pincard.internal.data.repository.WardrobeRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the wardrobe and look repositories read the server's answers. */
class WardrobeDataRulesTest {
    private val responder = Responder()
    private val network = responder.network
    private val looks = LookRepositoryImpl(network)
    private val wardrobe = WardrobeRepositoryImpl(network)

    private fun <T> answer(status: Int, body: String = "", call: suspend () -> T): T = responder.answer(status, body, call)

    @Test fun missingCategoriesKeepKnownLowerCaseKeysInOrder() {
        // "shoes" gives Shoes, "Top" is dropped because it is not lower-case, "bottom" gives
        // Bottom, and the unknown "hat" is dropped. The second "shoes" is kept, so duplicates stay
        // and the order follows the input.
        assertEquals(listOf(Shoes, Bottom, Shoes), parseMissingCategories(listOf("shoes", "Top", "bottom", "hat", "shoes")))
    }

    @Test fun draftsResultFollowsStatusAndBody() {
        val drafts: suspend () -> GenerateDraftsResult = { looks.generateDrafts(1) }
        // A 200 with looks maps each lookId and url into a DraftLookPreview.
        assertEquals(GenerateDraftsResult.Success(listOf(DraftLookPreview(5, "u"))),
            answer(200, """{"looks":[{"lookId":5,"url":"u"}]}""", drafts))
        // An empty list flagged allSaved gives AllSaved, not an empty Success.
        assertEquals(GenerateDraftsResult.AllSaved, answer(200, """{"looks":[],"allSaved":true}""", drafts))
        // A 422 is split by its error code. NOT_ENOUGH_CLOTHES carries the parsed missing
        // categories; UNSUPPORTED_CATEGORY drops them.
        assertEquals(GenerateDraftsResult.NeedMore(listOf(Bottom, Shoes)),
            answer(422, """{"error":"NOT_ENOUGH_CLOTHES","missing":["bottom","shoes"]}""", drafts))
        assertEquals(GenerateDraftsResult.Unsupported, answer(422, """{"error":"UNSUPPORTED_CATEGORY","missing":["top"]}""", drafts))
        // A 422 without an error code, an unreadable 200 body and a 500 all end as the same Error.
        assertEquals(GenerateDraftsResult.Error, answer(422, """{"missing":["hat"]}""", drafts))
        assertEquals(GenerateDraftsResult.Error, answer(200, "not json", drafts))
        assertEquals(GenerateDraftsResult.Error, answer(500, "", drafts))
    }

    @Test fun callsMapStatusesToFailures() {
        assertEquals(GenerateLooksResult.Success(listOf(3, 4)), answer(200, "[3,4]") { looks.generateLooks() })
        assertEquals(GenerateLooksResult.NotEnoughClothes, answer(422, """{"error":"NOT_ENOUGH_CLOTHES"}""") { looks.generateLooks() })
        assertEquals("https://s.test/a?ref=1", answer(200, """{"url":"https://s.test/a?ref=1"}""") { looks.getAffiliateLink(1, "https://s.test/a") }.getOrNull())
        // Statuses map to messages: 404 gives "Not found", 401 gives "Unauthorized", and 503 gives
        // "Server error".
        assertEquals("Not found", answer(404) { wardrobe.getClothe(1) }.exceptionOrNull()?.message)
        assertEquals("Unauthorized", answer(401) { looks.getLooks() }.exceptionOrNull()?.message)
        assertEquals("Server error", answer(503) { wardrobe.deleteClothe(1) }.exceptionOrNull()?.message)
        // Any other status gives "Unexpected response: " followed by the code and its reason
        // phrase.
        assertEquals("Unexpected response: 409 Conflict", answer(409) { wardrobe.addToWardrobe(1) }.exceptionOrNull()?.message)
        responder.stop()
        // Once stopped, Result-returning calls fail with "Network error". generateDrafts has no
        // separate network case and gives Error, while generateLooks gives NetworkError.
        assertEquals("Network error", answer(200) { looks.addSharedLook("t") }.exceptionOrNull()?.message)
        assertEquals(GenerateDraftsResult.Error, answer(200) { looks.generateDrafts(1) })
        assertTrue(answer(200) { looks.generateLooks() } is GenerateLooksResult.NetworkError)
    }
}
