/*
 * Lets the user build a look on a canvas from wardrobe clothes and save it through
 * ConstructorViewModel, which owns the clothes list, the placed items and the saving flag. A
 * bottom sheet lists the clothes in a grid, and picking one adds it to the canvas. Each placed
 * item reacts to a tap by selecting, a long press by selecting and raising, and transform gestures
 * by moving, scaling and rotating. All of these reach the view model by the item's index. The top
 * bar exits, removes the selected item when there is one, and saves.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.midara.project.pincard.internal.presentation.model.LookItemUiState
import com.midara.project.pincard.internal.presentation.viewmodel.ConstructorViewModel
import com.midara.project.pincard.internal.resolveImageUrl
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

/** Colour of the sheet's close cross and of the selected item's frame. */
internal val GREY_COLOR = Color(0xFF8E8E93)

/**
 * Конструктор образа: вещи из гардероба кладутся на холст, двигаются, масштабируются и
 * поворачиваются жестами; долгое нажатие поднимает вещь наверх.
 *
 * Offsets are kept in pixels and sizes in dp, as LookDetailsScreen draws a saved look.
 *
 * @param onDismiss Callback выхода без сохранения.
 * @param onLookCreated Callback после сохранения образа на сервере.
 */
@Composable
fun LookConstructor(
    onDismiss: () -> Unit = {},
    onLookCreated: () -> Unit = {},
) {
    val viewModel = koinViewModel<ConstructorViewModel>()
    val clothes by viewModel.clothes.collectAsState()
    val items by viewModel.items.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()
    // The sheet starts hidden, and skipHalfExpanded makes it open straight to full height.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    // Remembered per view model, so the same object serves every long press until the view model
    // changes.
    val bringToFront = remember(viewModel) { BringToFront(viewModel) }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetContent = {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                IconButton(
                    onClick = { scope.launch { hideBottomSheet(sheetState) } },
                    content = ComposableSingletonsLookConstructorKt.closeSheetIcon,
                )
            }
            // Picking a clothe puts it on the canvas and closes the sheet.
            val gridItem = remember(clothes) {
                // Rebuilt only when the clothes list changes, so the indices the grid passes to
                // Item always count over this same list.
                ClotheGridItem(clothes) { clothe ->
                    viewModel.addClothe(clothe)
                    scope.launch { hideBottomSheet(sheetState) }
                }
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth().height(400.dp).padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each cell's test tag carries the clothe's id rather than its position, for
                // example "constructor_clothe_7" for id 7.
                items(clothes.size) { index ->
                    Box(Modifier.testTag("constructor_clothe_${clothes[index].id}")) {
                        with(gridItem) { Item(index) }
                    }
                }
            }
        },
    ) {
        Box(Modifier.fillMaxSize().background(Color.DarkGray)) {
            // This inner box is the canvas. Its padding keeps it clear of the top bar and the add
            // button, and clip stops items dragged past its edge from drawing outside the rounded
            // frame.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = 64.dp, bottom = 72.dp, start = 16.dp, end = 16.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFFF0EEE9))
            ) {
                // Items are composed by position with no key. After a removal, the slot at each
                // index shows whichever item now holds that index, and its gesture handlers, keyed
                // by index, keep acting on that index.
                items.forEachIndexed { index, item ->
                    ConstructorItem(
                        item = item,
                        modifier = Modifier
                            .testTag("constructor_item_$index")
                            .pointerInput(index) {
                                detectTapGestures(
                                    onTap = { viewModel.select(index) },
                                    onLongPress = { viewModel.select(index); bringToFront(index) },
                                )
                            }
                            .pointerInput(index) {
                                // Each callback reports the change since the previous one, so
                                // deltas accumulate. pan moves the item by that many pixels, then
                                // zoom as a factor and rotation in degrees go to transformItem. A
                                // pinch that doubles the size within one event passes a zoom of 2.
                                detectTransformGestures { _, pan, zoom, rotation ->
                                    viewModel.moveItem(index, pan.x, pan.y)
                                    viewModel.transformItem(index, zoom, rotation)
                                }
                            },
                    )
                }
            }

            Row(
                Modifier.fillMaxWidth().padding(8.dp).align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onDismiss, content = ComposableSingletonsLookConstructorKt.backIcon)
                Spacer(Modifier.weight(1f))
                // The delete button appears only while some item is selected, and removeSelected
                // acts on whatever the view model marks as selected.
                if (items.any { it.isSelected }) {
                    IconButton(
                        onClick = { viewModel.removeSelected() },
                        content = ComposableSingletonsLookConstructorKt.removeSelectedIcon,
                    )
                }
                // Saving is enabled only with at least one item on the canvas and no save in
                // flight. The look is always given the name "Новый образ", and onLookCreated goes
                // to the view model to be called after the save.
                IconButton(
                    onClick = { viewModel.saveLook("Новый образ", onLookCreated) },
                    enabled = items.isNotEmpty() && !isSaving,
                    modifier = Modifier.background(Color.White.copy(0.9f), RoundedCornerShape(12.dp)),
                    content = ComposableSingletonsLookConstructorKt.saveLookIcon,
                )
            }

            // Opens the clothes sheet; showBottomSheet runs in a coroutine from the remembered
            // scope, so it outlives this click.
            Button(
                onClick = { scope.launch { showBottomSheet(sheetState) } },
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF0EEE9)),
                content = ComposableSingletonsLookConstructorKt.addClotheLabel,
            )
        }
    }
}

/**
 * One item on the canvas. Gestures sit before the rotation, so drags are read unrotated.
 */
@Composable
private fun ConstructorItem(item: LookItemUiState, modifier: Modifier) {
    // Offsets are rounded to whole pixels, so 12.6 becomes 13. zIndex decides which sibling draws
    // on top within the canvas Box. The selection border sits after graphicsLayer, so it rotates
    // with the item.
    Box(
        modifier = Modifier
            .offset { IntOffset(item.offsetX.roundToInt(), item.offsetY.roundToInt()) }
            .zIndex(item.zIndex)
            .size(item.size)
            .then(modifier)
            .graphicsLayer(rotationZ = item.rotation)
            .then(if (item.isSelected) Modifier.border(1.dp, GREY_COLOR) else Modifier)
    ) {
        // Fit keeps the whole clothe visible inside the item's box without cropping.
        AsyncImage(
            model = item.imgUrl.resolveImageUrl(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}
