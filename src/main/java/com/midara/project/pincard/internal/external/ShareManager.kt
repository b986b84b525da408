/*
 * Opens the system share chooser for plain text, sending it as EXTRA_TEXT in an ACTION_SEND intent
 * started through the held Context.
 */
package com.midara.project.pincard.internal.external

import android.content.Context
import android.content.Intent

class ShareManager(
    private val context: Context
) {
    fun shareText(text: String, title: String? = null) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(intent, title)
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(shareIntent)
    }
}
