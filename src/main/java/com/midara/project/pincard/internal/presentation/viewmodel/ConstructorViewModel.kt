/*
 * Keeps the look constructor's state in three flows: the wardrobe, loaded once at creation, the
 * placed items, and a saving flag. Gestures address an item by its index in the list, and each
 * change swaps in a new list through update. Items keep their order, so zIndex decides which one
 * is drawn on top, not position in the list. saveLook sends the items through toData to createLook
 * and leaves the list untouched.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import com.midara.project.pincard.internal.presentation.model.LookItemUiState
import com.midara.project.pincard.internal.presentation.model.toLookItemUiState
import com.midara.project.pincard.internal.presentation.model.toData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the look constructor: the wardrobe to pick from and the items placed on the canvas.
 * Items are addressed by their index in [items]; the one with the highest zIndex is drawn on top.
 */
class ConstructorViewModel(
    private val wardrobeUseCase: WardrobeUseCase,
    private val lookUseCase: LookUseCase,
) : ViewModel() {
    /**
     * The list stays empty if getClothes fails; nothing here tries again.
     */
    private val _clothes = MutableStateFlow<List<Clothe>>(emptyList())
    val clothes: StateFlow<List<Clothe>> = _clothes.asStateFlow()

    private val _items = MutableStateFlow<List<LookItemUiState>>(emptyList())
    val items: StateFlow<List<LookItemUiState>> = _items.asStateFlow()

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    init {
        viewModelScope.launch {
            wardrobeUseCase.getClothes().onSuccess { _clothes.value = it }
        }
    }

    /** Places [clothe] above every other item and makes it the selected one. */
    fun addClothe(clothe: Clothe) = _items.update { items ->
        items.map { it.copy(isSelected = false) } + clothe.toLookItemUiState().copy(zIndex = topZIndex(items))
    }

    /**
     * An index out of range deselects every item, for example select(-1).
     */
    fun select(index: Int) = _items.update { items ->
        items.mapIndexed { i, item -> item.copy(isSelected = i == index) }
    }

    /** Moves the item by a drag of [dx], [dy] pixels. */
    fun moveItem(index: Int, dx: Float, dy: Float) = updateItem(index) {
        // The offsets add up drag by drag, in pixels.
        it.copy(offsetX = it.offsetX + dx, offsetY = it.offsetY + dy)
    }

    /** Scales the item by [zoom] and turns it by [rotation] degrees, as a transform gesture reports them. */
    fun transformItem(index: Int, zoom: Float, rotation: Float) = updateItem(index) {
        // Zoom multiplies and rotation adds: a size of 100 pinched by 1.2 twice gives 144, and a
        // rotation of 350 turned by 20 gives 370, which is not wrapped back to 10.
        it.copy(size = it.size * zoom, rotation = it.rotation + rotation)
    }

    /**
     * The top zIndex is worked out over all items, this one included, so the item always goes up
     * by at least one step. With zIndex 0, 1 and 2, bringToFront(0) gives the first item 3.
     */
    fun bringToFront(index: Int) = updateItem(index) { it.copy(zIndex = topZIndex(_items.value)) }

    /**
     * Items after a removed one move down an index, so later calls must use the new positions.
     */
    fun removeSelected() = _items.update { items -> items.filterNot { it.isSelected } }

    /**
     * Creates the look from the placed items; [onSaved] runs once the server has it. After a failure
     * the items stay for another try.
     */
    fun saveLook(name: String, onSaved: () -> Unit) {
        // A second tap while a save is running, or a tap on an empty canvas, does nothing.
        if (_isSaving.value || _items.value.isEmpty()) return
        _isSaving.value = true
        viewModelScope.launch {
            // onSaved runs only on success. A failure sends nothing back and only clears isSaving.
            lookUseCase.createLook(name, _items.value.map { it.toData() }).onSuccess { onSaved() }
            _isSaving.value = false
        }
    }

    /**
     * An index out of range matches no item, so every item is kept unchanged.
     */
    private fun updateItem(index: Int, change: (LookItemUiState) -> LookItemUiState) = _items.update { items ->
        items.mapIndexed { i, item -> if (i == index) change(item) else item }
    }

    /**
     * The -1f fallback gives the first item zIndex 0. With items at 0 and 3 the next one gets 4.
     */
    private fun topZIndex(items: List<LookItemUiState>) = (items.maxOfOrNull { it.zIndex } ?: -1f) + 1f
}
