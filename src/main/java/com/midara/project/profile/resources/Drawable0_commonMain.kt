/*
 * Declares the profile's default image as a drawable resource and registers it for the shared
 * lookup map.
 */
package com.midara.project.profile.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.midara.project.profile.resources/"

@OptIn(InternalResourceApi::class)
internal val Res.drawable.img_profile_default: DrawableResource by
  lazy {
    // A single item with an empty qualifier set, pointing to the JPEG under this module's resource
    // folder.
    DrawableResource(
      "drawable:img_profile_default",
        setOf(
          ResourceItem(
        setOf(),
        "${MD}drawable/img_profile_default.jpeg", -1, -1),
        )
    )
  }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("img_profile_default", Res.drawable.img_profile_default)
}
