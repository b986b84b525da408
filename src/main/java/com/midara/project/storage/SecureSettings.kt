package com.midara.project.storage

import android.content.Context
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

/**
 * The app's private preferences file; SecureStorageContext.appContext must be set first.
 */
fun createSecureSettings(): Settings = SharedPreferencesSettings(
    SecureStorageContext.appContext.getSharedPreferences("secure_storage", Context.MODE_PRIVATE)
)
