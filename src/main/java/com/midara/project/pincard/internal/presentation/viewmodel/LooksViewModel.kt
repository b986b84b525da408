/*
 * Keeps the user's looks in a StateFlow that the screen observes. load replaces the whole list
 * with what getLooks returns, and deleteLook removes an entry only after the server call succeeds.
 * A failure of either call leaves the list as it was.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.pincard.internal.data.model.Look
import com.midara.project.pincard.internal.domain.usecase.LookUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The user's looks; the Looks page calls [load] each time it is shown. */
class LooksViewModel(private val lookUseCase: LookUseCase) : ViewModel() {

    private val _looks = MutableStateFlow<List<Look>>(emptyList())
    val looks: StateFlow<List<Look>> = _looks

    fun load() {
        viewModelScope.launch {
            lookUseCase.getLooks().onSuccess { _looks.value = it }
        }
    }

    fun deleteLook(look: Look) {
        // A look with a null id is skipped, so no call is made and the list does not change.
        val id = look.id ?: return
        viewModelScope.launch {
            lookUseCase.deleteLook(id).onSuccess { _looks.update { list -> list.filter { it.id != id } } }
        }
    }
}
