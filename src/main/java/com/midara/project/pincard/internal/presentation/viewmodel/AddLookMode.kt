/*
 * Enumerates the two modes, Share and Draft, for adding a look.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

enum class AddLookMode {
    Share,
    Draft,
}
