/*
 * Builds the Koin module for authorization, wiring the service, repository, logout use case and
 * view model through constructor injection resolved by type with get(). Factories create a new
 * instance per request, while the logout use case is one shared single.
 */
package com.midara.project.authorization.di

import com.midara.project.authorization.internal.data.repository.AuthServiceImpl
import com.midara.project.authorization.internal.data.repository.AuthorizationRepositoryImpl
import com.midara.project.authorization.internal.domain.AuthService
import com.midara.project.authorization.internal.domain.AuthorizationRepository
import com.midara.project.authorization.internal.domain.LogoutUseCase
import com.midara.project.authorization.internal.presentation.AuthorizationViewModel
import com.midara.project.network.api.di.networkModule
import com.midara.project.storage.di.storageModule
import org.koin.core.module.Module
import org.koin.dsl.module

fun authorizationModule(): Module = module {
    // Included modules make their definitions available to the get() calls below.
    includes(networkModule)
    includes(storageModule)

    // Data layer
    factory<AuthService> { AuthServiceImpl(get()) }
    factory<AuthorizationRepository> { AuthorizationRepositoryImpl(get(), get(), get()) }

    // Domain layer
    single { LogoutUseCase(get(), get()) }

    // Presentation layer
    factory { AuthorizationViewModel(get()) }
}
