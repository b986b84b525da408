/*
 * Koin module for the profile feature: it includes the network and authorization modules, whose
 * bindings the repository and view model resolve, then chains the repository into the use case and
 * the use case into the view model.
 */
package com.midara.project.profile.di

import com.midara.project.authorization.di.authorizationModule
import com.midara.project.authorization.internal.domain.LogoutUseCase
import com.midara.project.network.api.NetworkRepository
import com.midara.project.network.api.di.networkModule
import com.midara.project.profile.data.ProfileRepositoryImpl
import com.midara.project.profile.domain.ProfileRepository
import com.midara.project.profile.domain.ProfileUseCase
import com.midara.project.profile.presentation.ProfileViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val profileModule: Module = module {

    includes(
        networkModule,
        authorizationModule()
    )

    factory<ProfileRepository> { ProfileRepositoryImpl(get<NetworkRepository>()) }

    // Single keeps one use case per Koin container, while each factory binding here builds a new
    // object on every request.
    single { ProfileUseCase(get()) }

    factory { ProfileViewModel(get<ProfileUseCase>(), get<LogoutUseCase>()) }
}
