/*
 * Closed set of look-generation outcomes; Success carries look ids and NetworkError carries the
 * thrown cause.
 */
package com.midara.project.pincard.internal.data.model

sealed class GenerateLooksResult {
    data class Success(val lookIds: List<Int>) : GenerateLooksResult()
    data object NotEnoughClothes : GenerateLooksResult()
    data class NetworkError(val exception: Throwable) : GenerateLooksResult()
}
