/*
 * Hosts the whole Compose UI in a single Activity. On a fresh start it passes the launching
 * intent's URI to the shared deepLinkManager. It then sets a content tree that nests the Koin
 * context, ClothisTheme and AppNavHost, so every screen below can resolve dependencies and read
 * theme tokens.
 */
package com.midara.project

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.midara.project.card.internal.deeplink.deepLinkManager
import com.midara.project.card.internal.navigation.AppNavHost
import com.midara.project.designsystem.theme.ClothisTheme
import org.koin.compose.KoinContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated Activity has already handed its link on.
        if (savedInstanceState == null) deepLinkManager.handle(intent?.data)
        setContent {
            // Provides the Koin started by App, which a test host starts anew for each test.
            KoinContext {
                ClothisTheme {
                    // rememberNavController keeps one controller across recompositions, so the
                    // back stack survives redraws.
                    AppNavHost(rememberNavController())
                }
            }
        }
    }
}
