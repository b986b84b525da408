package com.midara.project.storage

import android.content.Context

/**
 * Always throws, because Android needs a Context.
 */
fun getClipboardManager(): ClipboardManager {
    throw UnsupportedOperationException("Use getClipboardManager(context: Context) on Android")
}

fun getClipboardManager(context: Context): ClipboardManager {
    return ClipboardManager(context)
}

/**
 * Nothing calls a clipboard member yet, so it holds none.
 */
class ClipboardManager(context: Context)
