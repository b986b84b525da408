/*
 * Pairs a display label with a value that may be null.
 */
package com.midara.project.pincard.internal.presentation.compose

private data class FilterChip(val label: String, val value: String?)
