/*
 * Enumerates eight error kinds that clothing detail state can carry.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

enum class ClothingDetailError {
    Load,
    NotFound,
    Ownership,
    Save,
    Add,
    NameRequired,
    InvalidUrl,
    OpenStore,
}
