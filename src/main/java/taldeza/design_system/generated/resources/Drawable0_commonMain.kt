/*
 * Defines five drawable properties on this module's Res.drawable, each built lazily, and a
 * collector that lists all five by bare name. Every resource maps its id, "drawable:" plus the
 * name, to a single unqualified file under MD/drawable, so one file serves every configuration.
 */
@file:OptIn(InternalResourceApi::class)

package taldeza.design_system.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Registers five keys; adding a drawable property without a put here leaves it absent from
 * Res.allDrawableResources.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("ic_checkroom", Res.drawable.ic_checkroom)
  map.put("ic_person", Res.drawable.ic_person)
  map.put("ic_person_fill", Res.drawable.ic_person_fill)
  map.put("ic_search", Res.drawable.ic_search)
  map.put("ic_tune", Res.drawable.ic_tune)
}

// Root directory of this module's packaged resources
private const val MD: String = "composeResources/taldeza.design_system.generated.resources/"

/**
 * Built only when first read. The path expands to
 * composeResources/taldeza.design_system.generated.resources/drawable/ic_checkroom.xml.
 */
public val Res.drawable.ic_checkroom: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkroom", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_checkroom.xml", -1, -1),
      ))
    }

/**
 * Kept apart from ic_person_fill: each has its own id, key and file.
 */
public val Res.drawable.ic_person: DrawableResource by lazy {
      DrawableResource("drawable:ic_person", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_person_fill: DrawableResource by lazy {
      DrawableResource("drawable:ic_person_fill", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person_fill.xml", -1, -1),
      ))
    }

/**
 * Resolves to composeResources/taldeza.design_system.generated.resources/drawable/ic_search.xml.
 */
public val Res.drawable.ic_search: DrawableResource by lazy {
      DrawableResource("drawable:ic_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search.xml", -1, -1),
      ))
    }

/**
 * As with the others, nothing is built until the property is first read.
 */
public val Res.drawable.ic_tune: DrawableResource by lazy {
      DrawableResource("drawable:ic_tune", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tune.xml", -1, -1),
      ))
    }
