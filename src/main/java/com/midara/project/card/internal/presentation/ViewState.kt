/*
 * Internal enum with the two values SIGNING and SESSION.
 */
package com.midara.project.card.internal.presentation

internal enum class ViewState {
    SIGNING,
    SESSION,
}
