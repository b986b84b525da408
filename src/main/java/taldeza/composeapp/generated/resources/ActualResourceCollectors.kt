/*
 * Builds lookup maps of this module's resources keyed by bare resource name, one map per resource
 * kind, and exposes them as extension properties on Res. Each map is built inside a lazy delegate,
 * so its filling code runs only on first read and later reads reuse the result. Only the drawable
 * map gets entries, from _collectCommonMainDrawable0Resources; the string, string array, plural
 * and font maps stay empty.
 */
@file:OptIn(InternalResourceApi::class)

package taldeza.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The map is filled while mutable but published as a read-only Map, with keys such as
 * "compose_multiplatform" that carry no "drawable:" prefix.
 */
private val allDrawableResourcesDelegate = lazy<Map<String, DrawableResource>> {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  map
}

/**
 * Nothing fills this map, so any lookup in it returns null.
 */
private val allStringResourcesDelegate = lazy<Map<String, StringResource>> {
  mutableMapOf<String, StringResource>()
}

private val allStringArrayResourcesDelegate = lazy<Map<String, StringArrayResource>> {
  mutableMapOf<String, StringArrayResource>()
}

private val allPluralStringResourcesDelegate = lazy<Map<String, PluralStringResource>> {
  mutableMapOf<String, PluralStringResource>()
}

private val allFontResourcesDelegate = lazy<Map<String, FontResource>> {
  mutableMapOf<String, FontResource>()
}

/**
 * Each read goes through the same delegate, so callers share one cached map instance.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourcesDelegate.value

public val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourcesDelegate.value

public val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourcesDelegate.value

public val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourcesDelegate.value

public val Res.allFontResources: Map<String, FontResource>
  get() = allFontResourcesDelegate.value
