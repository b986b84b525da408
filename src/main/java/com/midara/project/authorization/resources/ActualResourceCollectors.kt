/*
 * Builds one name-to-resource lookup map per resource kind and exposes each through a getter
 * function on Res. Each map is filled once, on first access, and the same instance is returned
 * after that. Only the drawable map is filled, by passing it to
 * _collectCommonMainDrawable0Resources; the string, string-array, plural and font maps are created
 * empty.
 */
@file:OptIn(InternalResourceApi::class)

package com.midara.project.authorization.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The keys are bare names such as "clothe1", without the "drawable:" prefix used in resource ids,
 * because the collector adds entries under those bare names.
 */
private val allDrawableResourceMap: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()

    _collectCommonMainDrawable0Resources(map)

    map
}

/**
 * Nothing fills this map, so getAllStringResources returns an empty map.
 */
private val allStringResourceMap: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()


    map
}

private val allStringArrayResourceMap: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()


    map
}

/**
 * This map also stays empty, as do the string-array and font maps.
 */
private val allPluralStringResourceMap: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()


    map
}

private val allFontResourceMap: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()


    map
}

/**
 * Returns the cached lazy map. Its declared type is the read-only Map, so callers cannot add or
 * remove entries through this reference.
 */
public fun Res.getAllDrawableResources(): Map<String, DrawableResource> =
    allDrawableResourceMap

public fun Res.getAllStringResources(): Map<String, StringResource> =
    allStringResourceMap

public fun Res.getAllStringArrayResources(): Map<String, StringArrayResource> =
    allStringArrayResourceMap

public fun Res.getAllPluralStringResources(): Map<String, PluralStringResource> =
    allPluralStringResourceMap

public fun Res.getAllFontResources(): Map<String, FontResource> =
    allFontResourceMap
