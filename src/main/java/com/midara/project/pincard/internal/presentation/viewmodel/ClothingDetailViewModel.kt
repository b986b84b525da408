/*
 * Holds the clothing detail screen's state in one ClothingDetailState flow, alongside a separate
 * wearWith flow and a one-shot channel for the added-to-wardrobe event. Creation calls retry,
 * which settles ownership from the wardrobe list. An owned clothe can then be edited through
 * onEditToggle, onFieldChange and onSave; a clothe that is not owned can be copied with
 * saveToWardrobe. Successful writes call refreshSignal.notifyChanged, and each action clears the
 * previous error when it starts.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.model.GenerateDraftsResult
import com.midara.project.pincard.internal.domain.WardrobeRefreshSignal
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import com.midara.project.pincard.internal.domain.usecase.WardrobeUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The clothing detail screen. A clothe is one's own when it is in one's wardrobe: that one can be
 * edited. Any other (a clothe of a shared look, handed in as [clothe]) can be added to the wardrobe.
 */
class ClothingDetailViewModel(
    private val wardrobeUseCase: WardrobeUseCase,
    private val lookUseCase: LookUseCase,
    private val refreshSignal: WardrobeRefreshSignal,
    private val clothingId: Int,
    clothe: Clothe?,
) : ViewModel() {
    /**
     * A clothe that is handed in shows at once, before retry finishes. With null, details stay
     * null until the lookup settles.
     */
    private val _state = MutableStateFlow(ClothingDetailState(clothe = clothe, details = clothe?.toDetailUiModel()))
    val state: StateFlow<ClothingDetailState> = _state.asStateFlow()

    /**
     * This flow is kept apart from the main state, so the wear-with request can load and fail
     * without touching editing or ownership.
     */
    private val _wearWith = MutableStateFlow<WearWithState>(WearWithState.Idle)
    val wearWith: StateFlow<WearWithState> = _wearWith.asStateFlow()

    /**
     * The buffered channel holds an event sent while nothing collects, and receiveAsFlow gives
     * each event to only one collector, so it is handled once.
     */
    private val savedToWardrobe = Channel<Unit>(Channel.BUFFERED)

    /** Fires once the clothe has been added to the wardrobe. */
    val savedToWardrobeEvent: Flow<Unit> = savedToWardrobe.receiveAsFlow()

    /**
     * retry sets isLoading before its coroutine starts, so the first state the screen reads is
     * already loading.
     */
    init {
        retry()
    }

    /**
     * Looks the clothe up in one's wardrobe. Found, it is shown as one's own; not found, the clothe
     * handed in is shown as someone else's, and without one the clothe is gone. When the wardrobe
     * can't be read, a known clothe keeps showing with its ownership unknown.
     */
    fun retry() {
        // The old error is cleared together with setting isLoading, so the screen never shows a
        // stale error next to the spinner.
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = wardrobeUseCase.getClothes()
            // The match is on clothingId from the route, not on the id of any clothe that was
            // handed in.
            val own = result.getOrNull()?.firstOrNull { it.id == clothingId }
            _state.update {
                // The order of cases decides the outcome. A found clothe wins. A read failure
                // comes next: with no clothe to show it is a Load error, and with a known clothe
                // it is an Ownership error that leaves isOwned as it was. Then a missing clothe is
                // NotFound, and anything else is marked as not owned.
                when {
                    own != null -> it.copy(clothe = own, details = own.toDetailUiModel(), isLoading = false, isOwned = true)
                    result.isFailure -> it.copy(
                        isLoading = false,
                        error = if (it.clothe == null) ClothingDetailError.Load else ClothingDetailError.Ownership,
                    )
                    it.clothe == null -> it.copy(isLoading = false, error = ClothingDetailError.NotFound)
                    else -> it.copy(isLoading = false, isOwned = false)
                }
            }
        }
    }

    /** Enters edit mode with the clothe's values, or leaves it, dropping the edits. */
    fun onEditToggle() {
        // Leaving edit mode does not clear draft, but entering it rebuilds draft from the current
        // clothe, so earlier edits never come back. Entering also resets didSave.
        _state.update {
            if (it.isEditMode) it.copy(isEditMode = false, error = null)
            else it.copy(isEditMode = true, draft = it.clothe?.toEditFields().orEmpty(), didSave = false, error = null)
        }
    }

    fun onFieldChange(field: ClothingField, value: String) {
        // Adding the pair replaces only this field's entry and keeps the other fields.
        _state.update { it.copy(draft = it.draft + (field to value)) }
    }

    /**
     * Saves the draft, trimmed, blank fields as null. A blank name and a store URL that
     * [validatedStoreUrl] refuses are not sent.
     */
    fun onSave() {
        // The state is read once, so the edit is built from the draft as it is at this moment.
        val current = _state.value
        val clothe = current.clothe ?: return
        // A missing or blank field becomes null, and other values are trimmed: " wool " gives
        // "wool".
        fun field(field: ClothingField) = current.draft[field].orEmpty().trim().ifEmpty { null }
        val name = field(ClothingField.Name)
        val storeText = field(ClothingField.StoreUrl)
        val storeUrl = storeText?.let(::validatedStoreUrl)
        // && binds tighter than ||, so the check reads: name missing, or a store text that fails
        // validation. An empty store field passes and clears the link. If both checks fail,
        // NameRequired is reported.
        if (name == null || storeText != null && storeUrl == null) {
            _state.update {
                it.copy(error = if (name == null) ClothingDetailError.NameRequired else ClothingDetailError.InvalidUrl)
            }
            return
        }
        // copy keeps the fields the form does not edit, such as id, image, category and colors.
        val edited = clothe.copy(
            name = name,
            season = field(ClothingField.Season),
            fit = field(ClothingField.Fit),
            material = field(ClothingField.Material),
            brand = field(ClothingField.Brand),
            occasion = field(ClothingField.Occasion),
            styleTags = field(ClothingField.Style),
            storeUrl = storeUrl,
        )
        // Edit mode stays on while the request runs; only a success leaves it.
        _state.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            wardrobeUseCase.updateClothe(edited)
                .onSuccess { saved ->
                    refreshSignal.notifyChanged()
                    // The clothe the server returns replaces the state, and the shown details are
                    // rebuilt from it.
                    _state.update {
                        it.copy(clothe = saved, details = saved.toDetailUiModel(), isSaving = false, isEditMode = false, didSave = true)
                    }
                }
                .onFailure { _state.update { it.copy(isSaving = false, error = ClothingDetailError.Save) } }
        }
    }

    /** Copies the clothe into one's wardrobe; [savedToWardrobeEvent] tells when it is in. */
    fun saveToWardrobe() {
        // Only a failure clears isSavingToWardrobe, and it sets the Add error; on success the flag
        // stays set and the event is sent.
        _state.update { it.copy(isSavingToWardrobe = true, error = null) }
        viewModelScope.launch {
            // The copy is requested by clothingId, not by sending the clothe that was handed in.
            wardrobeUseCase.addToWardrobe(clothingId)
                .onSuccess {
                    refreshSignal.notifyChanged()
                    // The other screens are told to refresh before the event goes out to this
                    // screen.
                    savedToWardrobe.send(Unit)
                }
                .onFailure { _state.update { it.copy(isSavingToWardrobe = false, error = ClothingDetailError.Add) } }
        }
    }

    /**
     * This only sets the OpenStore error; the clothe and the edit state are left as they are.
     */
    fun onStoreOpenFailed() {
        _state.update { it.copy(error = ClothingDetailError.OpenStore) }
    }

    /** Asks for draft looks that go with this clothe. */
    fun onWearWithClick() {
        // Loading is set at once. Each click starts its own request, and each request writes its
        // result to the same flow.
        _wearWith.value = WearWithState.Loading
        viewModelScope.launch { _wearWith.value = lookUseCase.generateDrafts(clothingId).toWearWithState() }
    }
}

/**
 * Maps each result one to one. NeedMore's missing list becomes missingCategories.
 */
private fun GenerateDraftsResult.toWearWithState(): WearWithState = when (this) {
    is GenerateDraftsResult.Success -> WearWithState.Success(looks)
    GenerateDraftsResult.AllSaved -> WearWithState.AllSaved
    is GenerateDraftsResult.NeedMore -> WearWithState.NeedMore(missingCategories = missing)
    GenerateDraftsResult.Unsupported -> WearWithState.Unsupported
    GenerateDraftsResult.Error -> WearWithState.Error
}
