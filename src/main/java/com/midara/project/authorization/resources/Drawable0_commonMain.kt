/*
 * Defines seven drawable resources, each with a single file path under the module's
 * composeResources folder, and exposes them as properties on Res.drawable. Each resource object is
 * created only on first access and the same object is reused after that. The collector function
 * registers every property by its bare name into the map behind Res.getAllDrawableResources.
 */
@file:OptIn(InternalResourceApi::class)

package com.midara.project.authorization.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The prefix ends in a slash, so "${MD}drawable/clothe1.png" becomes
 * "composeResources/com.midara.project.authorization.resources/drawable/clothe1.png". This is the
 * same prefix that Res.readBytes adds.
 */
private const val MD: String = "composeResources/com.midara.project.authorization.resources/"

/**
 * The empty qualifier set gives one variant that is used for every configuration. The id
 * "drawable:clothe1" differs from the map key "clothe1".
 */
private val clothe1Resource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:clothe1",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/clothe1.png", -1, -1),
        )
    )
}

private val clothe2Resource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:clothe2",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/clothe2.png", -1, -1),
        )
    )
}

private val clothe3Resource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:clothe3",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/clothe3.png", -1, -1),
        )
    )
}

private val clothe4Resource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:clothe4",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/clothe4.png", -1, -1),
        )
    )
}

/**
 * This resource and the two shopping-cart ones point to .xml files, while the clothe resources
 * point to .png files.
 */
private val icInfoSquareGreyResource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_info_square_grey",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/ic_info_square_grey.xml", -1, -1),
        )
    )
}

private val shoppingCartDisabledResource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:shopping_cart_disabled",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/shopping_cart_disabled.xml", -1, -1),
        )
    )
}

private val shoppingCartEnabledResource: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:shopping_cart_enabled",
        items = setOf(
            ResourceItem(setOf(), "${MD}drawable/shopping_cart_enabled.xml", -1, -1),
        )
    )
}

/**
 * Each call returns the lazily created instance, so repeated reads give the same object.
 */
public val Res.drawable.clothe1: DrawableResource
    get() = clothe1Resource

public val Res.drawable.clothe2: DrawableResource
    get() = clothe2Resource

public val Res.drawable.clothe3: DrawableResource
    get() = clothe3Resource

public val Res.drawable.clothe4: DrawableResource
    get() = clothe4Resource

public val Res.drawable.ic_info_square_grey: DrawableResource
    get() = icInfoSquareGreyResource

public val Res.drawable.shopping_cart_disabled: DrawableResource
    get() = shoppingCartDisabledResource

public val Res.drawable.shopping_cart_enabled: DrawableResource
    get() = shoppingCartEnabledResource

/**
 * Puts each drawable into the map under its property name. put replaces any earlier value under
 * the same key, so calling this twice leaves seven entries, not fourteen.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map.put("clothe1", Res.drawable.clothe1)
    map.put("clothe2", Res.drawable.clothe2)
    map.put("clothe3", Res.drawable.clothe3)
    map.put("clothe4", Res.drawable.clothe4)
    map.put("ic_info_square_grey", Res.drawable.ic_info_square_grey)
    map.put("shopping_cart_disabled", Res.drawable.shopping_cart_disabled)
    // The map must be mutable because entries are added here, but it is exposed only as a
    // read-only Map.
    map.put("shopping_cart_enabled", Res.drawable.shopping_cart_enabled)
}
