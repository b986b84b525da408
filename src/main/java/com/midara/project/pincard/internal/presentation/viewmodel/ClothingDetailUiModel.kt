/*
 * Holds one clothing item's detail display data; category, storeUrl and storeDomain are nullable,
 * and hasStoreValue is its own constructor value rather than derived.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

data class ClothingDetailUiModel(
    val name: String,
    val category: String?,
    val imageUrl: String,
    val attributes: List<ClothingAttribute>,
    val colors: List<ClothingColor>,
    val tags: List<String>,
    val storeUrl: String?,
    val storeDomain: String?,
    val hasStoreValue: Boolean
)
