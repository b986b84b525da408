/*
 * Backs the wardrobe screen with the clothes list and the anchor-hook sheet. The list is loaded at
 * creation and reloaded on every refresh signal. addClothe and deleteClothe also patch it in place
 * once their calls succeed. anchorHookState goes from Hidden to Celebrate after an upload, and to
 * Generating while drafts are made. It then ends as Hidden, NeedMore, AllSaved or Error.
 * draftsReady is a one-shot event that carries the look to open.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.external.SharedImage
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.domain.WardrobeRefreshSignal
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import com.midara.project.pincard.internal.resolveImageUrl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The user's clothes, and the anchor hook: after a clothe is added from a photo, the sheet offers
 * to build looks with it.
 */
class WardrobeViewModel(
    private val wardrobeUseCase: WardrobeUseCase,
    private val lookUseCase: LookUseCase,
    refreshSignal: WardrobeRefreshSignal,
) : ViewModel() {

    private val _clothes = MutableStateFlow<List<Clothe>>(emptyList())
    val clothes: StateFlow<List<Clothe>> = _clothes

    private val _anchorHookState = MutableStateFlow<AnchorHookState>(AnchorHookState.Hidden)
    val anchorHookState: StateFlow<AnchorHookState> = _anchorHookState

    /**
     * With one extra buffer slot, tryEmit succeeds without suspending. The flow has no replay, so
     * an id emitted while nobody collects is lost.
     */
    private val _draftsReady = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** The id of the draft look picked with a new clothe; it opens, to be kept or left. */
    val draftsReady: SharedFlow<Int> = _draftsReady

    init {
        load()
        // A change made on another screen (a clothe edited, a look added) reloads the clothes.
        viewModelScope.launch { refreshSignal.events.collect { load() } }
    }

    fun load() {
        viewModelScope.launch {
            wardrobeUseCase.getClothes().onSuccess { _clothes.value = it }
        }
    }

    /** Uploads the photo; the new clothe is shown first and the anchor hook celebrates it. */
    fun addClothe(image: SharedImage) {
        // If the image gives no bytes, nothing is uploaded and the state does not change.
        val bytes = image.toByteArray() ?: return
        viewModelScope.launch {
            wardrobeUseCase.addClothe(bytes).onSuccess { clothe ->
                _clothes.update { listOf(clothe) + it }
                // The new clothe goes to the front of the list. A clothe with a null id is still
                // listed but does not open the anchor hook.
                clothe.id?.let { _anchorHookState.value = AnchorHookState.Celebrate(it, clothe.imageUrl.resolveImageUrl()) }
            }
        }
    }

    fun deleteClothe(clothe: Clothe) {
        val id = clothe.id ?: return
        viewModelScope.launch {
            wardrobeUseCase.deleteClothe(id).onSuccess { _clothes.update { list -> list.filter { it.id != id } } }
        }
    }

    /**
     * Drafts ready hide the sheet and open the first; an unsupported clothe or a failure is Error. A
     * sheet dismissed while they are made stays hidden.
     */
    fun generateDrafts(clotheId: Int) {
        // This exact Generating value is compared with the state once the call returns. If the
        // sheet was dismissed or changed meanwhile, the result is thrown away and no draft opens.
        val generating = AnchorHookState.Generating(clotheId)
        _anchorHookState.value = generating
        viewModelScope.launch {
            val result = lookUseCase.generateDrafts(clotheId)
            if (_anchorHookState.value != generating) return@launch
            _anchorHookState.value = when (result) {
                is GenerateDraftsResult.Success -> AnchorHookState.Hidden.also {
                    // Only the first draft's lookId is emitted. An empty draft list just hides the
                    // sheet.
                    result.looks.firstOrNull()?.let { _draftsReady.tryEmit(it.lookId) }
                }
                is GenerateDraftsResult.NeedMore -> AnchorHookState.NeedMore(result.missing)
                GenerateDraftsResult.AllSaved -> AnchorHookState.AllSaved
                // Unsupported and Error both become Error, so the sheet cannot tell them apart.
                GenerateDraftsResult.Unsupported, GenerateDraftsResult.Error -> AnchorHookState.Error
            }
        }
    }

    fun dismissAnchorHook() {
        _anchorHookState.value = AnchorHookState.Hidden
    }
}
