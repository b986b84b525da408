/*
 * Enumerates eight clothing fields, Name through StoreUrl, with no attached data.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

enum class ClothingField {
    Name,
    Season,
    Fit,
    Material,
    Brand,
    Occasion,
    Style,
    StoreUrl
}
