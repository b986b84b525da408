/*
 * Builds lookup maps from resource name to resource object for each kind of Compose resource in
 * the wardrobe feature, each created lazily on first read and reused afterward. The drawable and
 * string maps are filled by their collectors. The string array, plural and font maps are returned
 * empty.
 */
@file:OptIn(InternalResourceApi::class)

package taldeza.features.wardrobe_feature.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@Suppress("UNUSED_VARIABLE", "RedundantVisibilityModifier")
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val result = mutableMapOf<String, DrawableResource>()
    // Adds three entries, "ggg", "ic_detail_back" and "preview_trousers", each mapping to the
    // matching Res.drawable property.
    _collectCommonMainDrawable0Resources(result)
    result
}

@Suppress("UNUSED_VARIABLE", "RedundantVisibilityModifier")
public val Res.allStringResources: Map<String, StringResource> by lazy {
    val result = mutableMapOf<String, StringResource>()
    // Fills the map in place, the same way the drawable collector does.
    _collectCommonMainString0Resources(result)
    result
}

@Suppress("UNUSED_VARIABLE", "RedundantVisibilityModifier")
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val result = mutableMapOf<String, StringArrayResource>()
    result
}

@Suppress("UNUSED_VARIABLE", "RedundantVisibilityModifier")
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val result = mutableMapOf<String, PluralStringResource>()
    result
}

@Suppress("UNUSED_VARIABLE", "RedundantVisibilityModifier")
public val Res.allFontResources: Map<String, FontResource> by lazy {
    val result = mutableMapOf<String, FontResource>()
    result
}
