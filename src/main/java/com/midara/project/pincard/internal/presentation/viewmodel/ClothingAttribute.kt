/*
 * Pairs a clothing field with its value, which may be null.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

data class ClothingAttribute(
    val field: ClothingField,
    val value: String?,
)
