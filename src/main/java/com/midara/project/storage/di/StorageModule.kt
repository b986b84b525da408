/*
 * Koin module declaring the storage singletons; each definition is built on first request and the
 * same instance is shared afterward.
 */
package com.midara.project.storage.di

import com.midara.project.storage.SessionManager
import com.midara.project.storage.SessionManagerImpl
import com.midara.project.storage.TokenStorage
import com.midara.project.storage.TokenStorageImpl
import com.midara.project.storage.createSecureSettings
import com.russhwolf.settings.Settings
import org.koin.dsl.module

val storageModule = module {
    single<Settings> { createSecureSettings() }
    // get() resolves the Settings single declared above, so token storage uses that same instance.
    single<TokenStorage> { TokenStorageImpl(get()) }
    single<SessionManager> { SessionManagerImpl() }
}
