/*
 * Declares this module's two drawables as lazily built properties on Res.drawable, plus a
 * collector that registers both under their bare names for Res.allDrawableResources. Each resource
 * wraps one ResourceItem with an empty qualifier set and a path under MD.
 */
@file:OptIn(InternalResourceApi::class)

package taldeza.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Writes into the caller's map; put replaces any entry already stored under the same name.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("ic_info_square_grey", Res.drawable.ic_info_square_grey)
}

// Root directory of this module's packaged resources
private const val MD: String = "composeResources/taldeza.composeapp.generated.resources/"

/**
 * The key uses an underscore but the file name uses hyphens, giving
 * composeResources/taldeza.composeapp.generated.resources/drawable/compose-multiplatform.xml.
 */
public val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_info_square_grey: DrawableResource by lazy {
      DrawableResource("drawable:ic_info_square_grey", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_info_square_grey.xml", -1, -1),
      ))
    }
