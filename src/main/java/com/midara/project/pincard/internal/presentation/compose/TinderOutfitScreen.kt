/*
 * Shows generated outfits one at a time as a swipeable card. TinderOutfitViewModel supplies a
 * state that is loading, lacking clothes, failed, or showing a queue of looks. Only the first look
 * in the queue is drawn. A drag past SWIPE_THRESHOLD calls keep or skip on the view model, and a
 * shorter drag returns the card to centre. The card shown changes only when the view model's state
 * does.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.presentation.viewmodel.TinderOutfitState
import com.midara.project.pincard.internal.presentation.viewmodel.TinderOutfitViewModel
import com.midara.project.pincard.internal.resolveImageUrl
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

/** How far, in pixels, a card must be swiped to keep (right) or skip (left) its outfit. */
private const val SWIPE_THRESHOLD = 200f

/**
 * Образы из своего гардероба по одному: свайп вправо сохраняет образ, свайп влево показывает
 * следующий.
 *
 * @param onBack Callback возврата.
 */
@Composable
fun TinderOutfitScreen(onBack: () -> Unit = {}) {
    val viewModel = koinViewModel<TinderOutfitViewModel>()
    val state by viewModel.state.collectAsState()

    Box(Modifier.fillMaxSize().background(Color.DarkGray)) {
        // The state is copied into a local val so the smart cast in the Showing branch works; a
        // delegated property cannot be smart-cast.
        when (val currentState = state) {
            TinderOutfitState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
            TinderOutfitState.NotEnoughClothes ->
                TinderMessage("Недостаточно вещей для образов: добавьте в гардероб верх, низ и обувь")
            TinderOutfitState.Error -> TinderMessage("Не удалось подобрать образы")
            is TinderOutfitState.Showing -> {
                // An empty queue still counts as Showing, and it shows the end message instead of
                // a card.
                val look = currentState.looks.firstOrNull()
                if (look == null) {
                    TinderMessage("Образы закончились")
                } else {
                    SwipeCard(look, onKeep = viewModel::keep, onSkip = viewModel::skip)
                }
            }
        }

        // Drawn after the content, so the back button stays on top of the card or message in every
        // state.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(8.dp)
                .size(48.dp)
                .background(Color.Black.copy(0.5f), RoundedCornerShape(12.dp)),
            content = ComposableSingletonsTinderOutfitScreenKt.backIcon,
        )
    }
}

@Composable
private fun SwipeCard(look: Look, onKeep: () -> Unit, onSkip: () -> Unit) {
    // The drag is reset for each new outfit, so the next card starts centred.
    var dragX by remember(look) { mutableFloatStateOf(0f) }
    Box(Modifier.fillMaxSize().padding(top = 64.dp, bottom = 16.dp)) {
        // AnimatedContent cross-fades whenever the first look changes. The drag offset and tilt
        // sit on its container, with rotationZ = dragX / 40, so a 200 px drag, right at the
        // threshold, tilts the card 5 degrees.
        AnimatedContent(
            targetState = look,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .offset { IntOffset(dragX.roundToInt(), 0) }
                .graphicsLayer { rotationZ = dragX / 40f }
                .pointerInput(look) {
                    // onDragEnd compares the total drag with the threshold strictly in both
                    // directions. 250 px calls onKeep, -250 px calls onSkip, and 150 px or exactly
                    // 200 px resets to 0. After keep or skip, dragX returns to 0 only when a new
                    // look arrives and the remember key changes.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            when {
                                dragX > SWIPE_THRESHOLD -> onKeep()
                                dragX < -SWIPE_THRESHOLD -> onSkip()
                                else -> dragX = 0f
                            }
                        },
                        onDragCancel = { dragX = 0f },
                    ) { _, amount -> dragX += amount }
                },
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "outfit",
            content = ComposableSingletonsTinderOutfitScreenKt.lookCardContent,
        )
    }
}

/**
 * A generated outfit drawn from its items, with each item's offset in pixels, size in dp, stacking
 * order and rotation, as LookDetailsScreen draws a look.
 */
@Composable
fun LookBigCard(look: Look) {
    // Item offsets are absolute pixels from the card's top-left and sizes are fixed dp, not
    // fractions of the card. A null lookItems draws no items, only the name label.
    Box(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFFF0EEE9))
    ) {
        look.lookItems?.forEach { item ->
            AsyncImage(
                model = item.clothe.imageUrl.resolveImageUrl(),
                contentDescription = item.clothe.name,
                modifier = Modifier
                    .offset { IntOffset(item.offsetX.roundToInt(), item.offsetY.roundToInt()) }
                    .zIndex(item.zIndex)
                    .size(item.size.dp)
                    .graphicsLayer(rotationZ = item.rotation),
                contentScale = ContentScale.Fit,
            )
        }
        // The name label is drawn last, but items with a positive zIndex still draw above it,
        // since zIndex orders all children of this Box.
        Text(
            look.name,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp)
                .background(Color.Black.copy(0.5f), RoundedCornerShape(8.dp))
                .padding(12.dp, 6.dp)
        )
    }
}

@Composable
private fun TinderMessage(text: String) {
    // Centres the text on the whole screen, with 32 dp padding so long messages wrap away from the
    // edges.
    Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text, color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center)
    }
}
