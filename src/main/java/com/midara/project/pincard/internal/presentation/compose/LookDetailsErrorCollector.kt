/*
 * Collects LookDetailsError values and shows each one as a snackbar, using the message string
 * passed in for that error kind.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.material.SnackbarHostState

import com.midara.project.pincard.internal.presentation.viewmodel.LookDetailsError

import kotlinx.coroutines.flow.FlowCollector

private class LookDetailsErrorCollector(
    private val snackbarHostState: SnackbarHostState,
    private val addLookError: String,
    private val addClotheError: String,
) : FlowCollector<LookDetailsError> {
    override suspend fun emit(value: LookDetailsError) {
        // showSnackbar suspends until the snackbar is dismissed, so later errors wait their turn.
        snackbarHostState.showSnackbar(
            when (value) {
                LookDetailsError.AddLook -> addLookError
                LookDetailsError.AddClothe -> addClotheError
            },
        )
    }
}
