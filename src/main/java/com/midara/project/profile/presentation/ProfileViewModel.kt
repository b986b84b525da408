/*
 * Loads the current user into an observable state as soon as the view model is built, and ends the
 * session through the logout use case on request.
 */
package com.midara.project.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midara.project.authorization.internal.domain.LogoutUseCase
import com.midara.project.profile.domain.ProfileUseCase
import com.midara.project.profile.domain.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ProfileViewModel(
    private val profileUseCase: ProfileUseCase,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    /**
     * Stays null until the first load finishes, so the screen must handle an empty profile.
     */
    val profileState = MutableStateFlow<User?>(null)

    init {
        getProfile()
    }
    private fun getProfile() {

        // Runs the lookup off the main thread; a StateFlow value may be set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            profileState.value = profileUseCase.getProfile()
        }

    }

    /**
     * onDone runs once the session has ended, so leaving the screen (which clears this ViewModel)
     * cannot cancel the logout midway.
     */
    fun logout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            logoutUseCase.execute()
            onDone()
        }
    }
}
