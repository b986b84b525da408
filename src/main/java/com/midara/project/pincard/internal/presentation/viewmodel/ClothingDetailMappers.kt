/*
 * Turns a Clothe into what the detail screen shows and into the starting values of its edit form,
 * and checks store links. toDetailUiModel trims text and drops empty values, parses the hex colors
 * and splits the style tags. toEditFields keeps the raw values for editing. validatedStoreUrl
 * decides both which stored link is shown and which edited link the detail view model may save.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.compose.ui.graphics.Color

import com.midara.project.pincard.internal.resolveImageUrl
import com.midara.project.pincard.internal.data.model.Clothe

import io.ktor.http.Url

/**
 * Style tags split on commas, and the empty pieces are dropped: "casual, , street" gives
 * ["casual", "street"].
 */
fun Clothe.toDetailUiModel(): ClothingDetailUiModel {
    // Only a link that passes validatedStoreUrl is shown and gets a domain. hasStoreValue still
    // reports any non-blank stored value, so the screen can tell a link that failed the check from
    // no link at all.
    val safeStoreUrl = storeUrl?.let { validatedStoreUrl(it) }
    return ClothingDetailUiModel(
        name = name.trim(),
        category = category?.trim()?.takeIf(String::isNotEmpty),
        imageUrl = imageUrl.resolveImageUrl(),
        attributes = listOf(
            ClothingAttribute(ClothingField.Season, season),
            ClothingAttribute(ClothingField.Fit, fit),
            ClothingAttribute(ClothingField.Material, material),
            ClothingAttribute(ClothingField.Brand, brand),
            ClothingAttribute(ClothingField.Occasion, occasion)
        ).map { att -> att.copy(value = att.value?.trim()?.takeIf(String::isNotEmpty)) },
        colors = colors.orEmpty().filter(String::isNotBlank).map { hex ->
            val raw = hex.trim().removePrefix("#")
            // The label keeps the trimmed text as written, "#" included, even when it does not
            // parse.
            ClothingColor(
                label = hex.trim(),
                // RRGGBB gets a fully opaque alpha; AARRGGBB is used as is
                color = when (raw.length) {
                    // For example, "FF0000" becomes 0xFFFF0000, opaque red. Bad hex or any other
                    // length keeps the hex text with a null value.
                    6 -> raw.toLongOrNull(16)?.or(0xFF000000L)?.let(::Color)
                    // Eight digits are read as alpha first: "80FF0000" is red with alpha 0x80,
                    // about half transparent.
                    8 -> raw.toLongOrNull(16)?.let(::Color)
                    else -> null
                }
            )
        },
        tags = styleTags.orEmpty().split(",").map(String::trim).filter(String::isNotEmpty),
        storeUrl = safeStoreUrl,
        storeDomain = safeStoreUrl?.let { Url(it).host.removePrefix("www.") },
        hasStoreValue = !storeUrl.isNullOrBlank()
    )
}

/**
 * Nulls become empty strings and values stay untrimmed. Category and colors get no edit field.
 */
fun Clothe.toEditFields(): Map<ClothingField, String> = mapOf(
    ClothingField.Name to name,
    ClothingField.Season to season.orEmpty(),
    ClothingField.Fit to fit.orEmpty(),
    ClothingField.Material to material.orEmpty(),
    ClothingField.Brand to brand.orEmpty(),
    ClothingField.Occasion to occasion.orEmpty(),
    ClothingField.Style to styleTags.orEmpty(),
    ClothingField.StoreUrl to storeUrl.orEmpty()
)

/**
 * Returns the trimmed text only if it is http(s), has no inner whitespace, parses, and names a
 * non-blank host in the text itself. Otherwise it returns null.
 */
fun validatedStoreUrl(value: String): String? {
    // Everything below works on the trimmed text, and the trimmed text is also what is returned.
    val text = value.trim()
    // The scheme is matched ignoring case, so an upper-case scheme passes and is returned exactly
    // as written.
    if (!text.startsWith("https://", ignoreCase = true) &&
        !text.startsWith("http://", ignoreCase = true)
    ) return null
    // Any whitespace left inside the text is refused, even if the parser would accept it.
    if (text.any(Char::isWhitespace)) return null
    // A parse failure becomes null instead of an exception.
    val url = runCatching { Url(text) }.getOrNull() ?: return null
    // Ktor fills in "localhost" for a URL that names no host, so the host must stand in the text.
    val authority = text.substringAfter("://").takeWhile { it !in "/?#" }
    if (url.host.isBlank() || !authority.contains(url.host, ignoreCase = true)) return null
    return text
}
