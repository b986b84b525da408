/*
 * Declares the wardrobe operations that WardrobeRepositoryImpl performs over the network and
 * WardrobeUseCase forwards. Each returns a Result, so failures arrive as values rather than thrown
 * exceptions.
 */
package com.midara.project.pincard.internal.domain.repository

import com.midara.project.pincard.internal.data.model.Clothe

interface WardrobeRepository {
    suspend fun getClothes(): Result<List<Clothe>>
    suspend fun getClothe(id: Int): Result<Clothe>
    /** Uploads a photo (JPEG bytes); the server answers with the new clothe. */
    suspend fun addClothe(image: ByteArray): Result<Clothe>
    suspend fun updateClothe(clothe: Clothe): Result<Clothe>
    /** Copies a clothe that is not one's own (a catalog or shared-look clothe) into one's wardrobe. */
    suspend fun addToWardrobe(clotheId: Int): Result<Clothe>
    suspend fun deleteClothe(id: Int): Result<Unit>
}
