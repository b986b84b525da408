/*
 * Gives a composable one ShareManager, built from the current context and kept across
 * recompositions.
 */
package com.midara.project.pincard.internal.external

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberShareManager(): ShareManager {
    val context = LocalContext.current
    // Unkeyed, so it keeps the first context even if LocalContext changes.
    return remember { ShareManager(context) }
}
