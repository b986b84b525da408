/*
 * Koin module that includes storageModule and binds NetworkRepository to one
 * NetworkRepositoryImpl.
 */
package com.midara.project.network.api.di

import com.midara.project.network.api.NetworkRepository
import com.midara.project.network.internal.NetworkRepositoryImpl
import com.midara.project.storage.EnvConfig
import com.midara.project.storage.SessionManager
import com.midara.project.storage.TokenStorage
import com.midara.project.storage.di.storageModule
import org.koin.dsl.module

val networkModule = module {
    includes(storageModule)
    // single caches the first instance, so EnvConfig.currentBaseUrl is read once, at first
    // resolution. Later changes to it don't reach this repository.
    single<NetworkRepository> {
        NetworkRepositoryImpl(
            EnvConfig.currentBaseUrl,
            get<TokenStorage>(),
            get<SessionManager>()
        )
    }
}
