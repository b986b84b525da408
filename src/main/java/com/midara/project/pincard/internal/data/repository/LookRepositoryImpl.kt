/*
 * Implements the look repository on the shared Ktor client from NetworkRepository. Each method
 * builds a URL from the base URL and a path constant. call yields a Result of the decoded body,
 * and send a Result of the raw response. Draft and look generation read the status code themselves
 * and map it onto sealed result types. The top-level toResult extensions turn decoded draft bodies
 * into those results.
 */
package com.midara.project.pincard.internal.data.repository

import com.midara.project.network.api.NetworkRepository
import com.midara.project.pincard.internal.data.model.DraftLook
import com.midara.project.pincard.internal.data.model.GenerateDraftsErrorResponse
import com.midara.project.pincard.internal.data.model.GenerateDraftsResponse
import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.data.model.GenerateLooksResult
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.data.model.LookItem
import com.midara.project.pincard.internal.data.model.parseMissingCategories
import com.midara.project.pincard.internal.domain.repository.LookRepository
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class LookRepositoryImpl(
    private val networkRepository: NetworkRepository
) : LookRepository {

    companion object {
        const val LOOKS_URL = "looks"
        const val SHARED_LOOKS_URL = "looks/shared"
        const val GENERATE_LOOKS_URL = "looks/generate"
        const val DRAFTS_URL = "drafts"
        const val AFFILIATE_LINK_URL = "affiliate-link"

        /** The error code of a 422 drafts answer for a clothe outside tops, bottoms and shoes. */
        const val UNSUPPORTED_CATEGORY = "UNSUPPORTED_CATEGORY"
    }

    /**
     * Getters rather than stored values, so each request uses whatever client and base URL
     * NetworkRepository holds at that moment.
     */
    private val client get() = networkRepository.client
    private val baseUrl get() = networkRepository.baseUrl

    /**
     * The base URL is joined with no separator, so it must end in a slash for paths such as looks
     * to form correctly.
     */
    override suspend fun getLooks(): Result<List<Look>> =
        call { client.get(baseUrl + LOOKS_URL) }

    override suspend fun getLook(id: Int): Result<Look> =
        call { client.get("$baseUrl$LOOKS_URL/$id") }

    /**
     * The token goes into the path as given; token abc gives looks/shared/abc after the base URL.
     */
    override suspend fun getSharedLook(shareToken: String): Result<Look> =
        call { client.get("$baseUrl$SHARED_LOOKS_URL/$shareToken") }

    /**
     * The name and items are sent as a JSON DraftLook, and the server's answer is decoded as the
     * created Look.
     */
    override suspend fun createLook(name: String, items: List<LookItem>): Result<Look> =
        call {
            client.post(baseUrl + LOOKS_URL) {
                contentType(ContentType.Application.Json)
                setBody(DraftLook(name, items))
            }
        }

    /**
     * Posts with no body to looks/shared/{token}/add and decodes the answer as a Look.
     */
    override suspend fun addSharedLook(shareToken: String): Result<Look> =
        call { client.post("$baseUrl$SHARED_LOOKS_URL/$shareToken/add") }

    /**
     * Posts with no body to looks/{id}/save and decodes the answer as a Look.
     */
    override suspend fun saveDraft(lookId: Int): Result<Look> =
        call { client.post("$baseUrl$LOOKS_URL/$lookId/save") }

    /**
     * Only the status decides the outcome here. A 2xx answer is success and its body is never
     * read. Any other status becomes a failure carrying the text that statusFailure builds.
     */
    override suspend fun deleteLook(id: Int): Result<Unit> =
        send { client.delete("$baseUrl$LOOKS_URL/$id") }.mapCatching { response ->
            if (!response.status.isSuccess()) throw Exception(statusFailure(response.status))
        }

    /**
     * 200 carries the drafts (or allSaved); 422 carries a GenerateDraftsErrorResponse whose
     * `missing` names the categories the wardrobe lacks, or [UNSUPPORTED_CATEGORY]. Anything else,
     * an unreadable body included, is Error.
     */
    override suspend fun generateDrafts(clotheId: Int): GenerateDraftsResult {
        // Uses the clothes path constant of WardrobeRepositoryImpl, so the URL is that path, then
        // the clothe id, then drafts; a transport failure returns Error before any status is read.
        val response = send { client.post("$baseUrl${WardrobeRepositoryImpl.CLOTHES_URL}/$clotheId/$DRAFTS_URL") }
            .getOrElse { return GenerateDraftsResult.Error }
        // runCatching also covers body decoding, so a 200 or 422 body that does not parse yields
        // Error instead of throwing.
        return runCatching {
            when (response.status) {
                HttpStatusCode.OK -> response.body<GenerateDraftsResponse>().toResult()
                HttpStatusCode.UnprocessableEntity -> response.body<GenerateDraftsErrorResponse>().toResult()
                else -> GenerateDraftsResult.Error
            }
        }.getOrDefault(GenerateDraftsResult.Error)
    }

    /** 200 carries the ids of the generated looks; 422 means the wardrobe lacks clothes for one. */
    override suspend fun generateLooks(): GenerateLooksResult {
        // Unlike generateDrafts, this keeps the cause: a transport error is passed on inside
        // NetworkError.
        val response = send { client.post(baseUrl + GENERATE_LOOKS_URL) }
            .getOrElse { return GenerateLooksResult.NetworkError(it) }
        return when (response.status) {
            // A 200 body that does not decode as a list of ids is reported as NetworkError with
            // the decoding exception.
            HttpStatusCode.OK -> runCatching { GenerateLooksResult.Success(response.body<List<Int>>()) }
                .getOrElse { GenerateLooksResult.NetworkError(it) }
            // The 422 body is not read; the status alone decides the result.
            HttpStatusCode.UnprocessableEntity -> GenerateLooksResult.NotEnoughClothes
            else -> GenerateLooksResult.NetworkError(Exception(statusFailure(response.status)))
        }
    }

    /**
     * The clothe id and store URL go as query parameters, which Ktor encodes. The link is the url
     * field of the JSON answer. A missing or non-primitive url throws inside mapCatching and
     * becomes a failure.
     */
    override suspend fun getAffiliateLink(clotheId: Int, storeUrl: String): Result<String> =
        call<JsonObject> {
            client.get(baseUrl + AFFILIATE_LINK_URL) {
                parameter("clotheId", clotheId)
                parameter("url", storeUrl)
            }
        }.mapCatching { it.getValue("url").jsonPrimitive.content }
}

/**
 * allSaved takes precedence, so looks are ignored whenever it is true.
 */
internal fun GenerateDraftsResponse.toResult(): GenerateDraftsResult =
    if (allSaved) GenerateDraftsResult.AllSaved else GenerateDraftsResult.Success(looks)

/** Unsupported wins over missing; a body naming no known category is an Error. */
internal fun GenerateDraftsErrorResponse.toResult(): GenerateDraftsResult {
    val missingCategories = parseMissingCategories(missing)
    return when {
        // Example: error UNSUPPORTED_CATEGORY with missing [top] gives Unsupported. With no such
        // error, missing [Top, x] gives Error, because keys are matched case-sensitively and both
        // are dropped.
        error == LookRepositoryImpl.UNSUPPORTED_CATEGORY -> GenerateDraftsResult.Unsupported
        missingCategories.isNotEmpty() -> GenerateDraftsResult.NeedMore(missingCategories)
        else -> GenerateDraftsResult.Error
    }
}
