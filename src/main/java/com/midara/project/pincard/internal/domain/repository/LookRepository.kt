/*
 * Declares the look operations that LookUseCase forwards. These cover reading one's own looks or a
 * shared one by token, creating a look from positioned items, keeping shared or draft looks,
 * deleting, generating drafts around a clothe or whole looks, and getting an affiliate link. The
 * two generate calls return their own result types instead of a Result.
 */
package com.midara.project.pincard.internal.domain.repository

import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.data.model.GenerateLooksResult
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.data.model.LookItem

interface LookRepository {
    suspend fun getLooks(): Result<List<Look>>
    suspend fun getLook(id: Int): Result<Look>
    suspend fun getSharedLook(shareToken: String): Result<Look>
    suspend fun createLook(name: String, items: List<LookItem>): Result<Look>
    /** Adds a look shared by another user, with its clothes, to one's wardrobe. */
    suspend fun addSharedLook(shareToken: String): Result<Look>
    /** Keeps a generated draft look as one of one's looks. */
    suspend fun saveDraft(lookId: Int): Result<Look>
    suspend fun deleteLook(id: Int): Result<Unit>
    suspend fun generateDrafts(clotheId: Int): GenerateDraftsResult
    suspend fun generateLooks(): GenerateLooksResult
    suspend fun getAffiliateLink(clotheId: Int, storeUrl: String): Result<String>
}
