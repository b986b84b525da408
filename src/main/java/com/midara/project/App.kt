/*
 * Runs once per Application creation: it first hands the Application to SecureStorageContext as
 * its app context, then replaces any running Koin with a new one built from the authorization,
 * profile and pin card modules.
 */
package com.midara.project

import android.app.Application
import com.midara.project.authorization.di.authorizationModule
import com.midara.project.pincard.internal.di.pinCardModule
import com.midara.project.profile.di.profileModule
import com.midara.project.storage.SecureStorageContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SecureStorageContext.appContext = this
        // Koin is global to the process, while a test host can create the Application more than
        // once in it.
        stopKoin()
        startKoin {
            modules(authorizationModule(), profileModule, pinCardModule)
        }
    }
}
