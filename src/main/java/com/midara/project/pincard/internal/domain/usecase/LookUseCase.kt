/*
 * Forwards every LookRepository call unchanged to the given repository through delegation.
 */
package com.midara.project.pincard.internal.domain.usecase

import com.midara.project.pincard.internal.domain.repository.LookRepository

class LookUseCase(private val repository: LookRepository) : LookRepository by repository
