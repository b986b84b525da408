/*
 * Gives the design system module its own name-keyed resource maps on its own Res, one per resource
 * kind. Each map sits behind a lazy delegate and is built on first access. Only drawables are
 * collected, through _collectCommonMainDrawable0Resources; the other four kinds return empty maps.
 * Because the package differs, these properties and private delegates do not clash with the
 * same-named ones of the app module.
 */
@file:OptIn(InternalResourceApi::class)

package taldeza.design_system.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Typed as Map, so callers cannot add entries after the collector has run.
 */
private val allDrawableResourcesDelegate = lazy<Map<String, DrawableResource>> {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  map
}

/**
 * Left empty; string, array, plural and font lookups all yield null.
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
 * Returns the one map the delegate cached on first access.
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
