/*
 * Names the two actions whose failure the look details screen reports: adding the look and adding
 * one clothe.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

/**
 * A failed action on the look details screen, shown once as a snackbar.
 */
sealed interface LookDetailsError {
    data object AddLook : LookDetailsError
    data object AddClothe : LookDetailsError
}
