/*
 * Holds the application Context, which must be set before it is first read.
 */
package com.midara.project.storage

import android.content.Context

object SecureStorageContext {

    lateinit var appContext: Context
}
