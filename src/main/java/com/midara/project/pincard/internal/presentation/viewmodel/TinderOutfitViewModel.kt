/*
 * Runs a swipe-style queue of generated outfits. generate asks for a batch of look ids, loads each
 * look in parallel and publishes them as Showing, and keep and skip each remove the head of that
 * list. Only Showing carries a queue, so keep and skip do nothing while loading, after an error or
 * when there are not enough clothes. keep moves to the next outfit before its save call starts, so
 * the screen does not wait for the server.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.internal.data.model.GenerateLooksResult
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Sealed, so the screen's when covers every state. Showing holds the outfits still to judge,
 * the first one on top; an empty list means all were judged.
 */
sealed class TinderOutfitState {
    data object Loading : TinderOutfitState()
    data object NotEnoughClothes : TinderOutfitState()
    data object Error : TinderOutfitState()
    data class Showing(val looks: List<Look>) : TinderOutfitState()
}

/**
 * Generates outfits from one's wardrobe and shows them one at a time. The server keeps generated
 * outfits as drafts: keeping one saves the draft among one's looks, skipping leaves it a draft.
 */
class TinderOutfitViewModel(private val lookUseCase: LookUseCase) : ViewModel() {
    private val _state = MutableStateFlow<TinderOutfitState>(TinderOutfitState.Loading)
    val state: StateFlow<TinderOutfitState> = _state.asStateFlow()

    init {
        generate()
    }

    fun generate() {
        _state.value = TinderOutfitState.Loading
        viewModelScope.launch {
            // Every call resets the state to Loading first, so the screen drops the old queue
            // before the new batch arrives.
            _state.value = when (val result = lookUseCase.generateLooks()) {
                is GenerateLooksResult.Success -> {
                    // An outfit that fails to load is left out rather than failing the others.
                    val looks = result.lookIds.map { id -> async { lookUseCase.getLook(id).getOrNull() } }
                    // awaitAll keeps the order of the ids, so the queue follows the server's
                    // order. For example, with ids [3, 5, 8] and look 5 failing to load, the queue
                    // is [look 3, look 8].
                    TinderOutfitState.Showing(looks.awaitAll().filterNotNull())
                }
                GenerateLooksResult.NotEnoughClothes -> TinderOutfitState.NotEnoughClothes
                is GenerateLooksResult.NetworkError -> TinderOutfitState.Error
            }
        }
    }

    /** Saves the outfit on top among one's looks, then shows the next. */
    fun keep() {
        val look = current() ?: return
        next()
        // The save's result is ignored, and the outfit is already gone from the queue by then. A
        // look with a null id is removed from the queue without being saved.
        look.id?.let { id -> viewModelScope.launch { lookUseCase.saveDraft(id) } }
    }

    fun skip() {
        if (current() != null) next()
    }

    private fun current(): Look? = (_state.value as? TinderOutfitState.Showing)?.looks?.firstOrNull()

    private fun next() {
        val showing = _state.value as? TinderOutfitState.Showing ?: return
        // drop(1) on a one-element list gives Showing(emptyList()), which the screen reads as all
        // outfits judged.
        _state.value = TinderOutfitState.Showing(showing.looks.drop(1))
    }
}
