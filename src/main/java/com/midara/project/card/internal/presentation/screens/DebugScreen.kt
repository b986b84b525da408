/*
 * A full-screen debug page: a back button that calls onBack, a title, a label, and the base URL
 * from EnvConfig. It is tagged debug_screen so UI tests can find it. Its colours come from
 * ClothisTheme, so it must be composed inside that theme.
 */
package com.midara.project.card.internal.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.storage.EnvConfig

/**
 * Shows the server address the app uses.
 */
@Composable
fun DebugScreen(onBack: () -> Unit) {
    // statusBarsPadding comes before the 16 dp padding, so the content starts below the status bar
    // and is then inset further.
    Column(
        modifier = Modifier
            .testTag("debug_screen")
            .fillMaxSize()
            .background(ClothisTheme.colors.canvas)
            .statusBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text("← Назад", color = ClothisTheme.colors.clay) }
        Text("Debug", color = ClothisTheme.colors.onCanvas, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text("Сервер", color = ClothisTheme.colors.onCanvasMuted, fontSize = 14.sp)
        // The URL is read when the screen composes, so it shows whatever EnvConfig holds at that
        // moment.
        Text(EnvConfig.currentBaseUrl, color = ClothisTheme.colors.onCanvas, fontSize = 16.sp)
    }
}
