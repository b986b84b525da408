/*
 * Shows one look: a loading skeleton until the view model has a look, then a scrolling column with
 * a collage preview card and a two-column grid of item cards, with a top bar and snackbar host
 * drawn over it. LookDetailsScreen collects the view model's state flows and hands plain values
 * and callbacks down to stateless composables, so every click goes back to the view model and
 * returns as new state. An affiliate link arrives as a pending URL that the screen opens and then
 * reports as consumed, and errors arrive as one-off events shown in a snackbar. The top bar shows
 * an add-look control only when the add mode is non-null, and cards offer per-item adding only in
 * Share mode.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.midara.project.designsystem.components.SkeletonCard
import com.midara.project.designsystem.components.rememberShimmerTranslation
import com.midara.project.pincard.internal.resolveImageUrl
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.data.model.LookItem
import com.midara.project.pincard.internal.presentation.viewmodel.AddLookMode
import com.midara.project.pincard.internal.presentation.viewmodel.LookDetailsError
import com.midara.project.pincard.internal.presentation.viewmodel.LookDetailsViewModel
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.look_add_clothe_error
import taldeza.features.wardrobe_feature.generated.resources.look_add_draft
import taldeza.features.wardrobe_feature.generated.resources.look_add_error
import taldeza.features.wardrobe_feature.generated.resources.look_add_to_wardrobe
import taldeza.features.wardrobe_feature.generated.resources.look_draft_added
import taldeza.features.wardrobe_feature.generated.resources.look_in_wardrobe
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.roundToInt

/**
 * Экран просмотра образа с плавающими пинами одежды и возможностью добавления.
 *
 * Компоновка показывает фото образа, перечень одежды в образе внизу
 * и кнопку «Добавить образ» вверху, когда [AddLookMode] не null.
 *
 * @param lookId Id образа для загрузки.
 * @param lookName Название образа.
 * @param shareToken Токен ссылки на чужой образ; с ним образ загружается по ссылке.
 * @param onBack Callback возврата.
 * @param onOpenClothing Callback нажатия на вещь.
 */
@Composable
fun LookDetailsScreen(
    lookId: Int? = null,
    lookName: String? = null,
    shareToken: String? = null,
    onBack: () -> Unit = {},
    onOpenClothing: ((Clothe) -> Unit)? = null
) {
    // lookId, lookName and shareToken go to the Koin factory as parameters, so the view model is
    // built for this particular look.
    val viewModel: LookDetailsViewModel = koinViewModel { parametersOf(lookId, lookName, shareToken) }
    // Each collectAsState subscribes to a view model flow and recomposes the screen on every new
    // value; the id sets decide, per card, whether a spinner, an enabled button or an added label
    // is drawn.
    val look by viewModel.look.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val affiliateLinkLoadingIds by viewModel.affiliateLinkLoadingIds.collectAsState()
    val pendingAffiliateUrl by viewModel.pendingAffiliateUrl.collectAsState()
    val addingClotheIds by viewModel.addingClotheIds.collectAsState()
    val addedClotheIds by viewModel.addedClotheIds.collectAsState()
    val addLookMode by viewModel.addLookMode.collectAsState()
    val isAddingLook by viewModel.isAddingLook.collectAsState()
    val lookAdded by viewModel.lookAdded.collectAsState()
    val uriHandler = LocalUriHandler.current
    // Remembered so the same host lives across recompositions; the error collector below posts
    // into it.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the pending URL, so the effect restarts only when the value changes; a null value
    // does nothing, while a non-null one is opened through the platform URI handler and then
    // reported back through consumeAffiliateUrl.
    LaunchedEffect(pendingAffiliateUrl) {
        pendingAffiliateUrl?.let { url ->
            uriHandler.openUri(url)
            viewModel.consumeAffiliateUrl()
        }
    }

    // Both texts are resolved here in composable scope because stringResource is a composable call
    // and can't run inside the coroutine that collects errors below.
    val addLookError = stringResource(Res.string.look_add_error)
    val addClotheError = stringResource(Res.string.look_add_clothe_error)
    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves; showSnackbar suspends until the snackbar goes away, so errors emitted together
    // are shown one after another.
    LaunchedEffect(Unit) {
        viewModel.errorEvent.collect {
            snackbarHostState.showSnackbar(
                when (it) {
                    LookDetailsError.AddLook -> addLookError
                    is LookDetailsError.AddClothe -> addClotheError
                }
            )
        }
    }

    // Copying the delegated state into a local val lets the compiler smart-cast it to non-null
    // after the check below, which a delegated property doesn't allow.
    val loadedLook = look
    // While loading, or before any look has arrived, only the skeleton is drawn and the rest of
    // the function is skipped.
    if (isLoading || loadedLook == null) {
        LookDetailsSkeleton()
        return
    }

    // Remembered only past the early return, so if loading starts again the state leaves
    // composition and the scroll position starts from the top next time.
    val listState = rememberLazyListState()

    // Превью образа плавно исчезает при прокрутке первого элемента
    val previewAlpha by remember {
        // Reads the list's scroll state, so the alpha follows scrolling; the first item fades out
        // over its first 1000 px of scroll and is fully hidden once any later item is the first
        // visible one.
        derivedStateOf {
            if (listState.firstVisibleItemIndex == 0) {
                // Example: an offset of 250 px gives 1 - 0.25 = 0.75; an offset of 1200 px is
                // clamped to 1 and gives 0.
                1f - (listState.firstVisibleItemScrollOffset / 1000f).coerceIn(0f, 1f)
            } else 0f
        }
    }

    // The Box stacks its children in order: the scrolling list first, then the top bar and the
    // snackbar host drawn above it at the top and bottom edges.
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Превью образа
            item {
                // The vertical padding sits outside the faded card, so the gap stays while the
                // card fades.
                Box(modifier = Modifier.padding(vertical = 16.dp)) {
                    // The height is fixed at 900 dp because the pins inside are placed by absolute
                    // offsets and don't give the card a size of their own; alpha is set inside the
                    // graphicsLayer block, so scrolling updates the layer rather than recomposing
                    // the card.
                    LookPreviewCard(
                        look = loadedLook,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(900.dp)
                            .padding(horizontal = 16.dp)
                            .graphicsLayer { alpha = previewAlpha }
                    )
                }
            }

            // Список одежды с кнопками «Найти похожее» и «Добавить вещь»
            item {
                // When lookItems is null or empty this list item emits nothing, so only the
                // preview is shown.
                loadedLook.lookItems?.let { lookItems ->
                    if (lookItems.isNotEmpty()) {
                        ClothesListSection(
                            lookItems = lookItems,
                            loadingAffiliateItemIds = affiliateLinkLoadingIds,
                            addingClotheIds = addingClotheIds,
                            addedClotheIds = addedClotheIds,
                            onRequestAffiliateLink = { clotheId, url ->
                                viewModel.requestAffiliateLink(clotheId, url)
                            },
                            onAddClothe = if (addLookMode == AddLookMode.Share) {
                                { clotheId -> viewModel.addClotheFromPublicLook(clotheId) }
                            } else null,
                            onClotheClick = onOpenClothing,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        )
                    }
                }
            }
        }

        // TopBar: Back + имя + Кнопка «Добавить образ»
        LookDetailsTopBar(
            lookName = loadedLook.name,
            onBackClick = onBack,
            onAddToWardrobe = { viewModel.onAddLookClick() },
            addLookMode = addLookMode,
            isAddingLook = isAddingLook,
            lookAdded = lookAdded,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Placed last in the Box so snackbars draw over both the list and the top bar.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp)
        )
    }
}

/**
 * Draws the back button, the look name and a right-hand slot chosen by the add state: with a null
 * mode a 48 dp spacer, with lookAdded a green label, otherwise an add button that is disabled and
 * shows a spinner while isAddingLook is true. Draft mode uses the draft texts; every other mode
 * uses the wardrobe texts.
 */
@Composable
fun LookDetailsTopBar(
    lookName: String,
    onBackClick: () -> Unit,
    onAddToWardrobe: () -> Unit,
    addLookMode: AddLookMode? = null,
    isAddingLook: Boolean = false,
    lookAdded: Boolean = false,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the back button and right slot to the edges, with the title between
    // them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(8.dp, 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .size(48.dp)
                .background(Color.White.copy(0.9f), RoundedCornerShape(12.dp))
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.Black)
        }

        // weight(1f, fill = false) lets a long title shrink and end in an ellipsis while a short
        // one keeps its natural width; padding before the background makes the outer gap and
        // padding after it the inner space.
        Text(
            lookName,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(horizontal = 8.dp)
                .background(Color.Black.copy(0.5f), RoundedCornerShape(8.dp))
                .padding(12.dp, 6.dp)
        )

        // The mode, not the click handler, decides whether any add control appears at all.
        if (addLookMode != null) {
            // Once lookAdded is true the button is replaced, so it can't be pressed a second time
            // from this screen.
            if (lookAdded) {
                // Лейбл вместо кнопки — образ уже добавлен.
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF2E7D32).copy(0.9f))
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        when (addLookMode) {
                            AddLookMode.Draft -> stringResource(Res.string.look_draft_added)
                            else -> stringResource(Res.string.look_in_wardrobe)
                        },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            } else {
                Button(
                    onClick = onAddToWardrobe,
                    modifier = Modifier.height(48.dp),
                    enabled = !isAddingLook,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF0EEE9).copy(0.9f),
                        disabledBackgroundColor = Color(0xFFF0EEE9).copy(0.6f)
                    )
                ) {
                    if (isAddingLook) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color.Black,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            when (addLookMode) {
                                AddLookMode.Draft -> stringResource(Res.string.look_add_draft)
                                else -> stringResource(Res.string.look_add_to_wardrobe)
                            },
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 0.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        } else {
            // Same 48 dp as the back button, keeping the row balanced when there is no add
            // control.
            Spacer(Modifier.size(48.dp))
        }
    }
}

/**
 * Draws every look item into one full-size box, so each pin's offset counts from the card's
 * top-left corner; a null item list leaves an empty card, and items later in the list draw over
 * earlier ones unless their zIndex says otherwise.
 */
@Composable
private fun LookPreviewCard(look: Look, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFFF0EEE9))
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            look.lookItems?.forEach { lookItem ->
                ClotheItemInLook(item = lookItem)
            }
        }
    }
}

/**
 * The lambda form of offset applies at placement, and its IntOffset is in pixels, so offsetX 12.6
 * becomes 13 px, while the image size is read as dp; zIndex orders the pins among their siblings.
 * LookPreviewCard passes no onClick, so the default no-op is used.
 */
@Composable
private fun ClotheItemInLook(item: LookItem, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .offset { IntOffset(item.offsetX.roundToInt(), item.offsetY.roundToInt()) }
            .wrapContentSize()
            .zIndex(item.zIndex)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Rotation is applied in the graphics layer, so it turns the drawn image without changing
        // the space it takes in layout.
        AsyncImage(
            model = item.clothe.imageUrl.resolveImageUrl(),
            contentDescription = item.clothe.name,
            modifier = Modifier
                .size(item.size.dp)
                .graphicsLayer(rotationZ = item.rotation),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Список вещей образа в виде сетки с фото и кнопкой «Найти похожее».
 */
@Composable
private fun ClothesListSection(
    lookItems: List<LookItem>,
    loadingAffiliateItemIds: Set<Int>,
    addingClotheIds: Set<Int> = emptySet(),
    addedClotheIds: Set<Int> = emptySet(),
    onRequestAffiliateLink: (clotheId: Int, clotheStoreUrl: String) -> Unit,
    onAddClothe: ((clotheId: Int) -> Unit)? = null,
    onClotheClick: ((Clothe) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Lays out a title and a fixed-height grid; each card learns its loading and added state by
    // checking its clothe id against the passed sets.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Вещи в образе",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Two fixed columns; the row count below is derived from this value.
        val gridColumnsCount = 2
        // Integer division plus one: 3 items give 3 / 2 + 1 = 2 rows, and 4 items give 4 / 2 + 1 =
        // 3 rows.
        val gridRowsCount = (lookItems.size / gridColumnsCount) + 1
        // Each row gets 200 dp, so 3 items make a 400 dp grid; a set height is needed because a
        // lazy grid inside a LazyColumn item can't be measured with unbounded height.
        val gridHeight = (gridRowsCount * 200).dp

        LazyVerticalGrid(
            columns = GridCells.Fixed(gridColumnsCount),
            modifier = Modifier.fillMaxWidth().height(gridHeight),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A card whose clothe id is null is never found in any of the sets, so it shows no
            // spinner or added label.
            items(lookItems) { lookItem ->
                ClotheItemCard(
                    item = lookItem,
                    isLoadingAffiliateLink = lookItem.clothe.id in loadingAffiliateItemIds,
                    isAdding = lookItem.clothe.id in addingClotheIds,
                    isAdded = lookItem.clothe.id in addedClotheIds,
                    onRequestAffiliateLink = onRequestAffiliateLink,
                    onAddClothe = onAddClothe,
                    onClotheClick = onClotheClick
                )
            }
        }
    }
}

/**
 * Builds one item card: a tap opens the item only when onClotheClick is given and the id is
 * non-null, the find-similar button appears only for a non-blank storeUrl, and the add button only
 * when onAddClothe is given and the id is non-null.
 */
@Composable
internal fun ClotheItemCard(
    item: LookItem,
    isLoadingAffiliateLink: Boolean,
    isAdding: Boolean = false,
    isAdded: Boolean = false,
    onRequestAffiliateLink: (clotheId: Int, clotheStoreUrl: String) -> Unit,
    onAddClothe: ((clotheId: Int) -> Unit)? = null,
    onClotheClick: ((Clothe) -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFF0EEE9))
            .then(
                if (onClotheClick != null && item.clothe.id != null)
                    Modifier.clickable { onClotheClick(item.clothe) }
                else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = item.clothe.imageUrl.resolveImageUrl(),
                contentDescription = item.clothe.name,
                modifier = Modifier
                    .height(150.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            // An empty name leaves out both the text and its spacer, so the image isn't followed
            // by a blank gap.
            if (item.clothe.name.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    item.clothe.name,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2
                )
            }

            // Кнопка «Найти похожее» — показывается только если задан storeUrl.
            val storeUrl = item.clothe.storeUrl
            // Blank or null store URLs hide the whole button together with its spacer.
            if (!storeUrl.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                // The click is ignored when the id is null, since the link request is keyed by
                // clothe id; the view model then places the id in the loading set, which disables
                // this button.
                Button(
                    onClick = {
                        item.clothe.id?.let { clotheId ->
                            onRequestAffiliateLink(clotheId, item.clothe.storeUrl ?: "")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoadingAffiliateLink,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF1A1A1A)
                    )
                ) {
                    // The spinner replaces the label while this id is in the loading set, keeping
                    // the button's size steady.
                    if (isLoadingAffiliateLink) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            "Найти похожее →",
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            // Кнопка «Добавить вещь» — только если передан onAddClothe
            if (onAddClothe != null && item.clothe.id != null) {
                // The null checks on this branch let the id be passed below as a plain Int.
                Spacer(Modifier.height(8.dp))
                // Once the id is in addedClotheIds the button gives way to a static label, so the
                // same item can't be added twice from this card.
                if (isAdded) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFF2E7D32))
                            .padding(vertical = 9.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "✓ Добавлено",
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                } else {
                    // Disabled while this id is in addingClotheIds, so a second tap can't send a
                    // duplicate request.
                    Button(
                        onClick = { onAddClothe(item.clothe.id) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isAdding,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF4A90D9),
                            disabledBackgroundColor = Color(0xFF4A90D9).copy(0.6f)
                        )
                    ) {
                        // The spinner stands in for the label during the request.
                        if (isAdding) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Text(
                                "Добавить вещь",
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
    }
}

// ─── Скелетон ─────────────────────────────────────────────────────────────────

@Composable
private fun LookDetailsSkeleton() {
    // One shimmer translation is shared by every skeleton card, so they all move in step.
    val shimmerTranslation = rememberShimmerTranslation()
    // The background color matches neither the loaded screen's dark gray nor the card color, so
    // the switch to content is visible.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF141210))) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
        ) {
            // The 56 dp spacer leaves room where the top bar will appear.
            Spacer(Modifier.height(56.dp))
            // weight(1f) gives the preview placeholder whatever height is left after the spacers
            // and the three fixed rows below.
            SkeletonCard(
                translation = shimmerTranslation.value,
                shape = RoundedCornerShape(20.dp),
                modifier = Modifier.fillMaxWidth().weight(1f)
            )
            Spacer(Modifier.height(16.dp))
            // Three placeholder rows of 72 dp, each followed by an 8 dp gap.
            repeat(3) {
                SkeletonCard(
                    translation = shimmerTranslation.value,
                    shape = RoundedCornerShape(16.dp),
                    modifier = Modifier.fillMaxWidth().height(72.dp)
                )
                Spacer(Modifier.height(8.dp))
            }
            // The bottom spacer keeps the last row off the screen edge.
            Spacer(Modifier.height(24.dp))
        }
    }
}
