/*
 * Loads one look, once, when the view model is created: by share token if there is one, otherwise
 * by id. The screen's state is kept in separate public flows. Clothe adds and affiliate lookups
 * track their in-flight ids in sets, so several rows can load at once. The affiliate URL waits in
 * pendingAffiliateUrl until the screen calls consumeAffiliateUrl. Failed adds go out once through
 * errorEvent, and successful ones call refreshSignal.notifyChanged.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.domain.WardrobeRefreshSignal
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Look details: one's own look or a draft opened by [lookId], or a look another user shared,
 * opened by [shareToken]. A shared look can be added with its clothes ([AddLookMode.Share]); a
 * draft, that is a look by id that is not among one's looks, can be kept ([AddLookMode.Draft]).
 * [lookTitle] is the name the caller knows; the loaded look brings its own.
 */
class LookDetailsViewModel(
    private val lookUseCase: LookUseCase,
    private val wardrobeUseCase: WardrobeUseCase,
    private val refreshSignal: WardrobeRefreshSignal,
    private val lookId: Int?,
    @Suppress("UNUSED_PARAMETER") lookTitle: String?,
    private val shareToken: String?,
) : ViewModel() {
    val look = MutableStateFlow<Look?>(null)
    /**
     * isLoading starts true, so the screen shows loading before the init coroutine runs.
     */
    val isLoading = MutableStateFlow(true)
    val affiliateLinkLoadingIds = MutableStateFlow<Set<Int>>(emptySet())
    val pendingAffiliateUrl = MutableStateFlow<String?>(null)
    val addingClotheIds = MutableStateFlow<Set<Int>>(emptySet())
    val addedClotheIds = MutableStateFlow<Set<Int>>(emptySet())
    val addLookMode = MutableStateFlow<AddLookMode?>(null)
    val isAddingLook = MutableStateFlow(false)
    val lookAdded = MutableStateFlow(false)

    /**
     * With no replay, an error emitted while nothing collects is dropped. The one-slot buffer lets
     * tryEmit succeed while a collector is busy.
     */
    private val _errorEvent = MutableSharedFlow<LookDetailsError>(extraBufferCapacity = 1)
    val errorEvent: SharedFlow<LookDetailsError> = _errorEvent

    init {
        viewModelScope.launch {
            // A failed load leaves look null, so the screen keeps its skeleton.
            look.value = if (shareToken != null) {
                // Share mode is set only when the shared look actually loads.
                lookUseCase.getSharedLook(shareToken).getOrNull()?.also { addLookMode.value = AddLookMode.Share }
            } else lookId?.let { id ->
                lookUseCase.getLook(id).getOrNull()?.also {
                    // If one's own looks cannot be read, the mode stays null and the look gets no
                    // add action. A look with id 42 that is missing from a list that did load
                    // becomes a Draft.
                    val ownIds = lookUseCase.getLooks().getOrNull()?.map { own -> own.id }
                    if (ownIds != null && id !in ownIds) addLookMode.value = AddLookMode.Draft
                }
            }
            // isLoading is cleared after a failure too; look then stays null.
            isLoading.value = false
        }
    }

    fun consumeAffiliateUrl() {
        // Clearing the URL keeps the same link from being handed to the screen a second time.
        pendingAffiliateUrl.value = null
    }

    /** Fetches the affiliate link for the clothe's store URL; the screen opens it. */
    fun requestAffiliateLink(clotheId: Int, storeUrl: String) {
        // The id goes into the set before the request starts and leaves it after either outcome. A
        // failure gives no error event and no URL.
        affiliateLinkLoadingIds.update { it + clotheId }
        viewModelScope.launch {
            lookUseCase.getAffiliateLink(clotheId, storeUrl).onSuccess { pendingAffiliateUrl.value = it }
            affiliateLinkLoadingIds.update { it - clotheId }
        }
    }

    /** Copies one clothe of a shared look into one's wardrobe. */
    fun addClotheFromPublicLook(clotheId: Int) {
        // The same in-flight pattern as the affiliate lookup, so each row shows its own progress.
        addingClotheIds.update { it + clotheId }
        viewModelScope.launch {
            wardrobeUseCase.addToWardrobe(clotheId)
                .onSuccess {
                    // addedClotheIds only ever grows, so a clothe marked as added stays marked.
                    addedClotheIds.update { it + clotheId }
                    refreshSignal.notifyChanged()
                }
                .onFailure { _errorEvent.tryEmit(LookDetailsError.AddClothe) }
            addingClotheIds.update { it - clotheId }
        }
    }

    fun onAddClotheClick(clotheId: Int) = addClotheFromPublicLook(clotheId)

    /** Adds the shared look with its clothes, or keeps the draft, as [addLookMode] says. */
    fun onAddLookClick() {
        // With no mode set, the click does nothing.
        val mode = addLookMode.value ?: return
        isAddingLook.value = true
        viewModelScope.launch {
            val result = when (mode) {
                AddLookMode.Share -> lookUseCase.addSharedLook(shareToken.orEmpty())
                AddLookMode.Draft -> lookUseCase.saveDraft(lookId ?: 0)
            }
            result
                .onSuccess {
                    lookAdded.value = true
                    // A shared look brings its clothes along, so each of them counts as added.
                    if (mode == AddLookMode.Share) {
                        // Only look items whose clothe has an id are marked; the others are
                        // skipped.
                        addedClotheIds.update { ids -> ids + look.value?.lookItems.orEmpty().mapNotNull { it.clothe.id } }
                    }
                    refreshSignal.notifyChanged()
                }
                .onFailure { _errorEvent.tryEmit(LookDetailsError.AddLook) }
            // isAddingLook clears after either outcome, while lookAdded stays true once it is set.
            isAddingLook.value = false
        }
    }
}
