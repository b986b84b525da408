/*
 * Hands each WardrobeRepository call straight to the wrapped repository through Kotlin delegation.
 */
package com.midara.project.pincard.internal.domain.usecase

import com.midara.project.pincard.internal.domain.repository.WardrobeRepository

class WardrobeUseCase(private val repository: WardrobeRepository) : WardrobeRepository by repository
