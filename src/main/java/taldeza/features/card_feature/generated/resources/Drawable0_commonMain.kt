/*
 * Declares one lazily built DrawableResource per image in the card feature, plus a collector that
 * registers them all by name. On first read, each property builds a resource whose id has the form
 * "drawable:<name>" and whose single ResourceItem points at a file in the feature's
 * composeResources folder. Later reads return that same instance. allDrawableResources calls the
 * collector to fill its map. A new image therefore needs both a property and a put line here
 * before a lookup by name can find it.
 */
package taldeza.features.card_feature.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("clothe1", Res.drawable.clothe1)
  map.put("clothe2", Res.drawable.clothe2)
  map.put("clothe3", Res.drawable.clothe3)
  map.put("clothe4", Res.drawable.clothe4)
  map.put("ic_info_square_grey", Res.drawable.ic_info_square_grey)
  map.put("shopping_cart_disabled", Res.drawable.shopping_cart_disabled)
  map.put("shopping_cart_enabled", Res.drawable.shopping_cart_enabled)
}

public val Res.drawable.clothe1: DrawableResource by lazy {
      // The empty qualifier set gives this item no qualifiers, so the one file serves every
      // configuration. The two -1 arguments fill the item's offset and size slots.
      DrawableResource("drawable:clothe1", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/clothe1.png", -1, -1),
      ))
    }

public val Res.drawable.clothe2: DrawableResource by lazy {
      DrawableResource("drawable:clothe2", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/clothe2.png", -1, -1),
      ))
    }

public val Res.drawable.clothe3: DrawableResource by lazy {
      DrawableResource("drawable:clothe3", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/clothe3.png", -1, -1),
      ))
    }

public val Res.drawable.clothe4: DrawableResource by lazy {
      DrawableResource("drawable:clothe4", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/clothe4.png", -1, -1),
      ))
    }

/**
 * The .xml path marks this resource and the two shopping cart resources as XML files, while the
 * clothe resources are PNG images.
 */
public val Res.drawable.ic_info_square_grey: DrawableResource by lazy {
      DrawableResource("drawable:ic_info_square_grey", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/ic_info_square_grey.xml", -1, -1),
      ))
    }

public val Res.drawable.shopping_cart_disabled: DrawableResource by lazy {
      DrawableResource("drawable:shopping_cart_disabled", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/shopping_cart_disabled.xml", -1, -1),
      ))
    }

public val Res.drawable.shopping_cart_enabled: DrawableResource by lazy {
      DrawableResource("drawable:shopping_cart_enabled", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/taldeza.features.card_feature.generated.resources/drawable/shopping_cart_enabled.xml", -1, -1),
      ))
    }

/**
 * Holds the same prefix that each path above spells out in full.
 */
private const val MD: String = "composeResources/taldeza.features.card_feature.generated.resources/"
