package com.midara.project.pincard.internal.di

import com.midara.project.network.api.NetworkRepository
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.repository.LookRepositoryImpl
import com.midara.project.pincard.internal.data.repository.WardrobeRepositoryImpl
import com.midara.project.pincard.internal.domain.WardrobeRefreshSignal
import com.midara.project.pincard.internal.domain.repository.LookRepository
import com.midara.project.pincard.internal.domain.repository.WardrobeRepository
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.ConstructorViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.LookDetailsViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.LooksViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.TinderOutfitViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.WardrobeViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * DI module для `pincard.internal`.
 *
 * Provides: `LookRepository` и `WardrobeRepository` (singleton), `LookUseCase` и
 * `WardrobeUseCase` (factory), `WardrobeRefreshSignal` (singleton) и view model'и
 * экранов образов и гардероба.
 */
val pinCardModule =
    module {
        single<LookRepository> { LookRepositoryImpl(get<NetworkRepository>()) }
        // As a factory, each view model gets a fresh LookUseCase, but all of them wrap the one
        // singleton LookRepository.
        factory { LookUseCase(get<LookRepository>()) }
        viewModel { LooksViewModel(get<LookUseCase>()) }
        viewModel { TinderOutfitViewModel(get<LookUseCase>()) }
        // Parameters are destructured by position: callers must pass parametersOf(lookId,
        // lookTitle, shareToken) in this order. All may be null.
        viewModel { (lookId: Int?, lookTitle: String?, shareToken: String?) ->
            LookDetailsViewModel(get<LookUseCase>(), get<WardrobeUseCase>(), get<WardrobeRefreshSignal>(), lookId, lookTitle, shareToken)
        }

        // ── Мой гардероб ──
        single<WardrobeRepository> { WardrobeRepositoryImpl(get<NetworkRepository>()) }
        factory { WardrobeUseCase(get<WardrobeRepository>()) }
        // WardrobeRefreshSignal is a single, so this view model, LookDetailsViewModel and
        // ClothingDetailViewModel get the same instance. Koin resolves it at creation time, so
        // declaring it further down is fine.
        viewModel { WardrobeViewModel(get<WardrobeUseCase>(), get<LookUseCase>(), get<WardrobeRefreshSignal>()) }
        viewModel { ConstructorViewModel(get<WardrobeUseCase>(), get<LookUseCase>()) }

        // ── Экран вещи ──
        single<WardrobeRefreshSignal> { WardrobeRefreshSignal() }
        // Takes positional parameters parametersOf(clothingId, clothe); the clothe is null unless the
        // caller already has it.
        viewModel { (clothingId: Int, clothe: Clothe?) ->
            ClothingDetailViewModel(
                get<WardrobeUseCase>(),
                get<LookUseCase>(),
                get<WardrobeRefreshSignal>(),
                clothingId,
                clothe,
            )
        }
    }
