/*
 * Draws the profile from ProfileViewModel's profileState. It shows a spinner while the value is
 * null, then the name, email, gender and the two counts. The avatar and the sign-out button are
 * drawn in every case, so the user can sign out even before the profile loads. genderText gives
 * each Gender a Russian label. It is a when over the enum with no else branch, so adding a Gender
 * entry breaks compilation until that entry gets a label.
 */
package com.midara.project.profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.profile.resources.Res
import com.midara.project.profile.resources.img_profile_default
import org.jetbrains.compose.resources.painterResource
import org.koin.androidx.compose.koinViewModel

/**
 * The signed-in user's profile. Signing out ends the session, then onSignedOut leaves for sign-in.
 */
@Composable
fun ProfileScreen(onSignedOut: () -> Unit) {
    // koinViewModel resolves the view model through Koin and keeps one instance per
    // ViewModelStoreOwner, so recomposition reuses the same instance.
    val viewModel = koinViewModel<ProfileViewModel>()
    val user by viewModel.profileState.collectAsState()
    val colors = ClothisTheme.colors

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .statusBarsPadding()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Image(
            painter = painterResource(Res.drawable.img_profile_default),
            contentDescription = "Фото профиля",
            modifier = Modifier.size(96.dp).clip(CircleShape),
        )
        // The value is copied into a local val because user is a delegated property, and Kotlin
        // cannot smart-cast a delegated property after a null check.
        val current = user
        if (current == null) {
            CircularProgressIndicator(color = colors.clay)
        } else {
            Text(current.name, color = colors.onCanvas, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text(current.email, color = colors.onCanvasMuted, fontSize = 14.sp)
            Text(genderText(current.gender), color = colors.onCanvasMuted, fontSize = 14.sp)
            Text("Вещей: ${current.clothesCount}", color = colors.onCanvas, fontSize = 16.sp)
            Text("Образов: ${current.looksCount}", color = colors.onCanvas, fontSize = 16.sp)
        }
        // onSignedOut is passed into logout, so the view model decides when to leave for sign-in,
        // after it has ended the session.
        TextButton(onClick = { viewModel.logout(onSignedOut) }) {
            Text("Выйти", color = colors.clay, fontSize = 16.sp)
        }
    }
}

private fun genderText(gender: Gender): String = when (gender) {
    Gender.MALE -> "Мужской"
    Gender.FEMALE -> "Женский"
    Gender.OTHER -> "Другой"
}
