/*
 * Turns raw category keys into MissingCategory values.
 */
package com.midara.project.pincard.internal.data.model

/**
 * Matching is exact and case-sensitive, unknown keys are dropped and duplicates are kept, so
 * ["top","hat","Shoes"] yields only [Top].
 */
fun parseMissingCategories(raw: List<String>): List<MissingCategory> =
    raw.mapNotNull { key ->
        when (key) {
            "top" -> MissingCategory.Top
            "bottom" -> MissingCategory.Bottom
            "shoes" -> MissingCategory.Shoes
            else -> null
        }
    }
