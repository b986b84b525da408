/*
 * Performs the wardrobe's clothes requests with the Ktor client and base address held by
 * NetworkRepository, and returns each outcome as a Result. Requests go through call, which uses
 * send to turn transport errors into failures. It then uses statusFailure to turn a non-2xx status
 * into a failure before reading the body as the expected type. deleteClothe checks the status
 * itself after send, since it reads no body. Cancellation is rethrown rather than reported as a
 * failure.
 */
package com.midara.project.pincard.internal.data.repository

import com.midara.project.network.api.NetworkRepository
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.domain.repository.WardrobeRepository
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

class WardrobeRepositoryImpl(
    private val networkRepository: NetworkRepository
) : WardrobeRepository {

    companion object {
        const val CLOTHES_URL = "clothes"
    }

    /**
     * These are getters, so each request reads whatever client and base address NetworkRepository
     * holds at that moment.
     */
    private val client get() = networkRepository.client
    private val baseUrl get() = networkRepository.baseUrl

    /**
     * Paths are appended to baseUrl with no separator added, so baseUrl has to end in a slash.
     */
    override suspend fun getClothes(): Result<List<Clothe>> =
        call { client.get(baseUrl + CLOTHES_URL) }

    override suspend fun getClothe(id: Int): Result<Clothe> =
        call { client.get("$baseUrl$CLOTHES_URL/$id") }

    override suspend fun addClothe(image: ByteArray): Result<Clothe> =
        call {
            client.post(baseUrl + CLOTHES_URL) {
                contentType(ContentType.Image.JPEG)
                setBody(image)
            }
        }

    override suspend fun updateClothe(clothe: Clothe): Result<Clothe> =
        call {
            client.put("$baseUrl$CLOTHES_URL/${clothe.id}") {
                contentType(ContentType.Application.Json)
                setBody(clothe)
            }
        }

    override suspend fun addToWardrobe(clotheId: Int): Result<Clothe> =
        call { client.post("$baseUrl$CLOTHES_URL/$clotheId/copy") }

    /**
     * No body is read, so any 2xx status, 204 included, counts as a success.
     */
    override suspend fun deleteClothe(id: Int): Result<Unit> =
        send { client.delete("$baseUrl$CLOTHES_URL/$id") }.mapCatching { response ->
            if (!response.status.isSuccess()) throw Exception(statusFailure(response.status))
        }
}

/**
 * Sends a request and reads a 2xx body as [T]; any other status becomes a failure with
 * [statusFailure]'s text.
 */
internal suspend inline fun <reified T> call(noinline request: suspend () -> HttpResponse): Result<T> =
    send(request).mapCatching { response ->
        if (!response.status.isSuccess()) throw Exception(statusFailure(response.status))
        // This line is reached only after the status check, so an error body is never decoded as
        // T. A body that fails to decode also ends as a failure through mapCatching.
        response.body<T>()
    }

/**
 * Only a response that arrives, with any status, is a success; transport failures are wrapped as
 * "Network error" with the cause kept, and cancellation is rethrown.
 */
internal suspend fun send(request: suspend () -> HttpResponse): Result<HttpResponse> =
    try {
        Result.success(request())
    } catch (e: CancellationException) {
        // Caught before Exception so that a cancelled coroutine stops instead of reporting a
        // network error.
        throw e
    } catch (e: Exception) {
        Result.failure(Exception("Network error", e))
    }

/**
 * Example: 401 gives "Unauthorized", 503 gives "Server error", and 400 falls through to the last
 * branch carrying the status text.
 */
internal fun statusFailure(status: HttpStatusCode): String =
    when {
        status == HttpStatusCode.Unauthorized -> "Unauthorized"
        status == HttpStatusCode.NotFound -> "Not found"
        status.value in 500..599 -> "Server error"
        else -> "Unexpected response: $status"
    }
