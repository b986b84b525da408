/*
 * Declares one lazily built DrawableResource per wardrobe image and a collector that registers all
 * three by name for allDrawableResources. Each resource has the id "drawable:<name>" and one
 * unqualified item under the feature's composeResources folder.
 */
package taldeza.features.wardrobe_feature.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // A property must exist for each key added here, because the value is read from that property.
  map.put("ggg", Res.drawable.ggg)
  map.put("ic_detail_back", Res.drawable.ic_detail_back)
  map.put("preview_trousers", Res.drawable.preview_trousers)
}

public val Res.drawable.ggg: DrawableResource by lazy {
      DrawableResource("drawable:ggg", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.wardrobe_feature.generated.resources/drawable/ggg.png", -1, -1),
      ))
    }

/**
 * This is the only XML resource here. The other two are PNG images.
 */
public val Res.drawable.ic_detail_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_detail_back", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.wardrobe_feature.generated.resources/drawable/ic_detail_back.xml", -1, -1),
      ))
    }

public val Res.drawable.preview_trousers: DrawableResource by lazy {
      DrawableResource("drawable:preview_trousers", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.wardrobe_feature.generated.resources/drawable/preview_trousers.png", -1, -1),
      ))
    }

/**
 * Holds the same prefix that each path above spells out in full.
 */
private const val MD: String = "composeResources/taldeza.features.wardrobe_feature.generated.resources/"
