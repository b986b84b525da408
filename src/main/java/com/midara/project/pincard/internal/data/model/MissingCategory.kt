/*
 * The three wardrobe categories that parseMissingCategories can report as missing.
 */
package com.midara.project.pincard.internal.data.model

enum class MissingCategory {
    Top,
    Bottom,
    Shoes,
}
