/*
 * Defines one lazily built StringResource per string key, each as an extension property on
 * Res.string, plus one function that copies all of them into a caller's map. Each property pairs
 * an id of the form "string:<key>" with the bare key and with exactly one ResourceItem, which
 * points at a byte range inside values/strings.commonMain.cvr under the MD prefix. A property
 * builds its object on first read and returns that same object on every later read. Calling
 * _collectCommonMainString0Resources reads every property, so it builds all of them. Properties
 * can be read directly in any order, and the function only adds entries to the map it is given.
 */
package taldeza.features.wardrobe_feature.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix shared by every ResourceItem path below, so each item resolves to
 * "composeResources/taldeza.features.wardrobe_feature.generated.resources/values/strings.commonMain.cvr".
 * Changing it moves all 81 entries at once. It has to match where that .cvr file actually lives
 * among the app's resources, or no string here can be read.
 */
private const val MD: String = "composeResources/taldeza.features.wardrobe_feature.generated.resources/"

/**
 * The opt-in is required because the StringResource and ResourceItem constructors used below carry
 * the InternalResourceApi requirement. Without it the declaration does not compile, which is why
 * every property repeats the annotation.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.anchor_hook_cta: StringResource by lazy {
      // The lazy block runs once, on the first read of the property, and later reads return that
      // same instance. Kotlin's default lazy mode is synchronized, so two threads reading at once
      // still build one object. The last two arguments are the byte offset and byte length of this
      // string's record in the .cvr file. Here that is bytes 10 through 72, since 10 + 63 = 73 is
      // the first byte past it. No entry in this file starts below 10.
      StringResource("string:anchor_hook_cta", "anchor_hook_cta", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 63),
      ))
    }

/**
 * Consecutive ranges leave one byte between them. anchor_hook_cta ends at 72 and byte 73 is
 * skipped. This entry starts at 74 and, being 43 bytes long, ends at 116. Byte 117 is skipped
 * again, and anchor_hook_error starts at 118.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.anchor_hook_dismiss: StringResource by lazy {
      StringResource("string:anchor_hook_dismiss", "anchor_hook_dismiss", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 74, 43),
      ))
    }

/**
 * The size follows the stored record, not the key. This range covers 118 through 258 (118 + 141 =
 * 259). The next entry starts at 260, one byte past that.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.anchor_hook_error: StringResource by lazy {
      // The id is always the key with "string:" in front, while the second argument is the key
      // alone. That bare key is the same spelling the collector function uses as its map key.
      StringResource("string:anchor_hook_error", "anchor_hook_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 118, 141),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.anchor_hook_generating: StringResource by lazy {
      StringResource("string:anchor_hook_generating", "anchor_hook_generating", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 260, 74),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.anchor_hook_title: StringResource by lazy {
      StringResource("string:anchor_hook_title", "anchor_hook_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 335, 81),
      ))
    }

/**
 * Offsets do not follow the order in which the keys are listed. The common_* entries sit after
 * every wear_with_* entry. wear_with_unsupported ends at 6133, and this range covers 6135 through
 * 6171 (6135 + 37 = 6172). common_hide then starts at 6173.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.common_cancel: StringResource by lazy {
      StringResource("string:common_cancel", "common_cancel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6135, 37),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.common_hide: StringResource by lazy {
      StringResource("string:common_hide", "common_hide", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6173, 35),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.common_loading: StringResource by lazy {
      StringResource("string:common_loading", "common_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6209, 50),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.common_remove: StringResource by lazy {
      StringResource("string:common_remove", "common_remove", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6260, 41),
      ))
    }

/**
 * This picks up right after anchor_hook_title, which covers 335 through 415. The common_* and
 * item_detail_actions ranges are not in this run; they lie past 6134.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_about: StringResource by lazy {
      StringResource("string:item_detail_about", "item_detail_about", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 417, 41),
      ))
    }

/**
 * This entry belongs to the block after 6134. common_remove ends at 6300, and this range covers
 * 6302 through 6368. Every offset and size pair has to match the real layout of the .cvr file. A
 * wrong pair reads bytes that belong to a neighbour, or bytes past the end of the data.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_actions: StringResource by lazy {
      StringResource("string:item_detail_actions", "item_detail_actions", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6302, 67),
      ))
    }

/**
 * Even within one prefix, byte order differs from listing order. item_detail_add_error (459) and
 * item_detail_adding (661) come before this entry, which starts at 716 and ends at 786.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_add: StringResource by lazy {
      StringResource("string:item_detail_add", "item_detail_add", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 716, 71),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_add_error: StringResource by lazy {
      StringResource("string:item_detail_add_error", "item_detail_add_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 459, 201),
      ))
    }

/**
 * item_detail_adding covers 661 through 714, since 661 + 54 = 715. That leaves byte 715 as the gap
 * before item_detail_add at 716.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_adding: StringResource by lazy {
      StringResource("string:item_detail_adding", "item_detail_adding", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 661, 54),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_back: StringResource by lazy {
      StringResource("string:item_detail_back", "item_detail_back", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 788, 40),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_brand: StringResource by lazy {
      StringResource("string:item_detail_brand", "item_detail_brand", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 829, 41),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_cancel: StringResource by lazy {
      StringResource("string:item_detail_cancel", "item_detail_cancel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 871, 50),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_catalog: StringResource by lazy {
      StringResource("string:item_detail_catalog", "item_detail_catalog", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 922, 67),
      ))
    }

/**
 * This range covers 990 through 1069. item_detail_colors then starts at 1071.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_checking: StringResource by lazy {
      StringResource("string:item_detail_checking", "item_detail_checking", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 990, 80),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_colors: StringResource by lazy {
      StringResource("string:item_detail_colors", "item_detail_colors", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1071, 42),
      ))
    }

/**
 * This is another entry after 6134. It covers 6370 through 6552 (6370 + 183 = 6553), and
 * item_detail_delete_title starts at 6554.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_delete_body: StringResource by lazy {
      StringResource("string:item_detail_delete_body", "item_detail_delete_body", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6370, 183),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_delete_title: StringResource by lazy {
      StringResource("string:item_detail_delete_title", "item_detail_delete_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6554, 64),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_edit: StringResource by lazy {
      StringResource("string:item_detail_edit", "item_detail_edit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1375, 72),
      ))
    }

/**
 * Within the item_detail_edit* group, the ranges run hint (1114), then title (1304), then edit
 * (1375). That is the reverse of the order in which the three properties are listed here.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_edit_hint: StringResource by lazy {
      StringResource("string:item_detail_edit_hint", "item_detail_edit_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1114, 189),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_edit_title: StringResource by lazy {
      StringResource("string:item_detail_edit_title", "item_detail_edit_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1304, 70),
      ))
    }

/**
 * This is placed after item_detail_delete_title, which ends at 6617. It covers 6619 through 6747.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_error: StringResource by lazy {
      StringResource("string:item_detail_error", "item_detail_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6619, 129),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_fit: StringResource by lazy {
      StringResource("string:item_detail_fit", "item_detail_fit", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1448, 43),
      ))
    }

/**
 * Of the image strings, only this one sits after 6134. It covers 6749 through 6798, right after
 * item_detail_error (6619 + 129 = 6748). image_loading and image_missing stay at 1492 and 1566.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_image_desc: StringResource by lazy {
      StringResource("string:item_detail_image_desc", "item_detail_image_desc", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6749, 50),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_image_loading: StringResource by lazy {
      StringResource("string:item_detail_image_loading", "item_detail_image_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1492, 73),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_image_missing: StringResource by lazy {
      StringResource("string:item_detail_image_missing", "item_detail_image_missing", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1566, 73),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_load_error: StringResource by lazy {
      StringResource("string:item_detail_load_error", "item_detail_load_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1640, 202),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_loading: StringResource by lazy {
      StringResource("string:item_detail_loading", "item_detail_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1843, 67),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_material: StringResource by lazy {
      StringResource("string:item_detail_material", "item_detail_material", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1911, 52),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_missing: StringResource by lazy {
      StringResource("string:item_detail_missing", "item_detail_missing", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1964, 55),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_name: StringResource by lazy {
      StringResource("string:item_detail_name", "item_detail_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2107, 48),
      ))
    }

/**
 * As with the edit group, the error entry comes first in the file. This range covers 2020 through
 * 2105, and item_detail_name follows at 2107.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_name_error: StringResource by lazy {
      StringResource("string:item_detail_name_error", "item_detail_name_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2020, 86),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_not_found: StringResource by lazy {
      StringResource("string:item_detail_not_found", "item_detail_not_found", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2355, 69),
      ))
    }

/**
 * The hint precedes its title here too. 2156 + 198 = 2354, so this range ends at 2353, and
 * item_detail_not_found starts at 2355.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_not_found_hint: StringResource by lazy {
      StringResource("string:item_detail_not_found_hint", "item_detail_not_found_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2156, 198),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_occasion: StringResource by lazy {
      StringResource("string:item_detail_occasion", "item_detail_occasion", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2425, 44),
      ))
    }

/**
 * This covers 2470 through 2723, one of the larger records. item_detail_owned starts at 2725.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_open_error: StringResource by lazy {
      StringResource("string:item_detail_open_error", "item_detail_open_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2470, 254),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_owned: StringResource by lazy {
      StringResource("string:item_detail_owned", "item_detail_owned", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2725, 69),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_ownership_error: StringResource by lazy {
      // The argument list wraps onto one extra line, but the values have the usual shape. The
      // range covers 2795 through 3045 (2795 + 251 = 3046), and item_detail_retry starts at 3047.
      StringResource("string:item_detail_ownership_error", "item_detail_ownership_error",
          setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2795, 251),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_retry: StringResource by lazy {
      StringResource("string:item_detail_retry", "item_detail_retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3047, 49),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_return: StringResource by lazy {
      StringResource("string:item_detail_return", "item_detail_return", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3097, 78),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_save: StringResource by lazy {
      StringResource("string:item_detail_save", "item_detail_save", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3585, 76),
      ))
    }

/**
 * At 330 bytes, this is the longest range in the file. It covers 3176 through 3505, and
 * item_detail_saved follows at 3507.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_save_error: StringResource by lazy {
      StringResource("string:item_detail_save_error", "item_detail_save_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3176, 330),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_saved: StringResource by lazy {
      StringResource("string:item_detail_saved", "item_detail_saved", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3507, 77),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_saving: StringResource by lazy {
      StringResource("string:item_detail_saving", "item_detail_saving", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3662, 54),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_season: StringResource by lazy {
      StringResource("string:item_detail_season", "item_detail_season", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3717, 42),
      ))
    }

/**
 * The store group is laid out as add (3760), empty (3858), hint (3966), invalid (4037), open
 * (4147), url (4226), and then this entry at 4300. So the bare key comes last in byte order even
 * though it is listed first.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store: StringResource by lazy {
      StringResource("string:item_detail_store", "item_detail_store", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4300, 45),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_add: StringResource by lazy {
      StringResource("string:item_detail_store_add", "item_detail_store_add", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3760, 97),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_empty: StringResource by lazy {
      StringResource("string:item_detail_store_empty", "item_detail_store_empty", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3858, 107),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_hint: StringResource by lazy {
      StringResource("string:item_detail_store_hint", "item_detail_store_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3966, 70),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_invalid: StringResource by lazy {
      StringResource("string:item_detail_store_invalid", "item_detail_store_invalid", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4037, 109),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_open: StringResource by lazy {
      StringResource("string:item_detail_store_open", "item_detail_store_open", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4147, 78),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_store_url: StringResource by lazy {
      StringResource("string:item_detail_store_url", "item_detail_store_url", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4226, 73),
      ))
    }

/**
 * item_detail_style_hint covers 4346 through 4463 (4346 + 118 = 4464). This range therefore starts
 * at 4465, one byte later.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_style: StringResource by lazy {
      StringResource("string:item_detail_style", "item_detail_style", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4465, 41),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_style_hint: StringResource by lazy {
      StringResource("string:item_detail_style_hint", "item_detail_style_hint", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4346, 118),
      ))
    }

/**
 * This is also placed after 6134, right after item_detail_image_desc, which ends at 6798. It
 * covers 6800 through 6850.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_summary: StringResource by lazy {
      StringResource("string:item_detail_summary", "item_detail_summary", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6800, 51),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_title: StringResource by lazy {
      StringResource("string:item_detail_title", "item_detail_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4507, 37),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_unnamed: StringResource by lazy {
      StringResource("string:item_detail_unnamed", "item_detail_unnamed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4545, 59),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_url_error: StringResource by lazy {
      StringResource("string:item_detail_url_error", "item_detail_url_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4605, 217),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.item_detail_wear_with: StringResource by lazy {
      StringResource("string:item_detail_wear_with", "item_detail_wear_with", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4823, 61),
      ))
    }

/**
 * This range continues straight after item_detail_wear_with, which ends at 4883. It covers 4885
 * through 4973.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.look_add_clothe_error: StringResource by lazy {
      StringResource("string:look_add_clothe_error", "look_add_clothe_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4885, 89),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.look_add_draft: StringResource by lazy {
      StringResource("string:look_add_draft", "look_add_draft", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4975, 54),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.look_add_error: StringResource by lazy {
      StringResource("string:look_add_error", "look_add_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5030, 86),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.look_add_to_wardrobe: StringResource by lazy {
      StringResource("string:look_add_to_wardrobe", "look_add_to_wardrobe", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5117, 56),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.look_draft_added: StringResource by lazy {
      StringResource("string:look_draft_added", "look_draft_added", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5174, 52),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.look_in_wardrobe: StringResource by lazy {
      StringResource("string:look_in_wardrobe", "look_in_wardrobe", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5227, 60),
      ))
    }

/**
 * This is the highest range in the file, covering 6852 through 6925 (6852 + 74 = 6926). No entry
 * here starts after it, so the .cvr file must hold at least 6926 bytes for this read to stay in
 * bounds.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wardrobe_image_unavailable: StringResource by lazy {
      StringResource("string:wardrobe_image_unavailable", "wardrobe_image_unavailable", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6852, 74),
      ))
    }

/**
 * look_in_wardrobe ends at 5286. This range covers 5288 through 5418.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_all_saved: StringResource by lazy {
      StringResource("string:wear_with_all_saved", "wear_with_all_saved", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5288, 131),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_error: StringResource by lazy {
      StringResource("string:wear_with_error", "wear_with_error", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5420, 99),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_loading: StringResource by lazy {
      StringResource("string:wear_with_loading", "wear_with_loading", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5520, 73),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_look_no_image: StringResource by lazy {
      StringResource("string:wear_with_look_no_image", "wear_with_look_no_image", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5594, 79),
      ))
    }

/**
 * The three missing-part strings lie back to back. bottom covers 5674 through 5713, shoes covers
 * 5715 through 5761, and top covers 5763 through 5803.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_missing_bottom: StringResource by lazy {
      StringResource("string:wear_with_missing_bottom", "wear_with_missing_bottom", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5674, 40),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_missing_shoes: StringResource by lazy {
      StringResource("string:wear_with_missing_shoes", "wear_with_missing_shoes", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5715, 47),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_missing_top: StringResource by lazy {
      StringResource("string:wear_with_missing_top", "wear_with_missing_top", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5763, 41),
      ))
    }

/**
 * This covers 5805 through 5907. wear_with_retry starts at 5909.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_need_more: StringResource by lazy {
      StringResource("string:wear_with_need_more", "wear_with_need_more", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5805, 103),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_retry: StringResource by lazy {
      StringResource("string:wear_with_retry", "wear_with_retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5909, 47),
      ))
    }

/**
 * This covers 5957 through 6011 (5957 + 55 = 6012). wear_with_unsupported then begins at 6013.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_title: StringResource by lazy {
      StringResource("string:wear_with_title", "wear_with_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5957, 55),
      ))
    }

/**
 * The entry spans 6013..6133; the next record starts at 6135.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.wear_with_unsupported: StringResource by lazy {
      StringResource("string:wear_with_unsupported", "wear_with_unsupported", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6013, 121),
      ))
    }

/**
 * The function is marked with the requirement itself instead of opting in. That passes the
 * requirement on: any caller has to opt in to InternalResourceApi, or its code does not compile.
 * Given an empty map, it returns with 81 entries, because every key below is distinct.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Reading each Res.string property here forces its lazy initializer. One call therefore builds
  // all 81 StringResource objects at once, rather than on first use. Each key must match both the
  // property name and the key given to its StringResource. A mismatch would make lookup by key
  // return a different entry, or none at all.
  map.put("anchor_hook_cta", Res.string.anchor_hook_cta)
  // MutableMap.put replaces any value already stored under the same key. If the caller's map
  // already has an entry for one of these keys, this function overwrites it, and the map grows by
  // fewer than 81.
  map.put("anchor_hook_dismiss", Res.string.anchor_hook_dismiss)
  map.put("anchor_hook_error", Res.string.anchor_hook_error)
  map.put("anchor_hook_generating", Res.string.anchor_hook_generating)
  map.put("anchor_hook_title", Res.string.anchor_hook_title)
  // Entries are inserted in the listed key order, not in their byte order within the .cvr file.
  // The order in which the map later iterates depends on the map type the caller passes in.
  map.put("common_cancel", Res.string.common_cancel)
  map.put("common_hide", Res.string.common_hide)
  map.put("common_loading", Res.string.common_loading)
  map.put("common_remove", Res.string.common_remove)
  map.put("item_detail_about", Res.string.item_detail_about)
  map.put("item_detail_actions", Res.string.item_detail_actions)
  map.put("item_detail_add", Res.string.item_detail_add)
  map.put("item_detail_add_error", Res.string.item_detail_add_error)
  map.put("item_detail_adding", Res.string.item_detail_adding)
  map.put("item_detail_back", Res.string.item_detail_back)
  map.put("item_detail_brand", Res.string.item_detail_brand)
  map.put("item_detail_cancel", Res.string.item_detail_cancel)
  map.put("item_detail_catalog", Res.string.item_detail_catalog)
  map.put("item_detail_checking", Res.string.item_detail_checking)
  map.put("item_detail_colors", Res.string.item_detail_colors)
  map.put("item_detail_delete_body", Res.string.item_detail_delete_body)
  map.put("item_detail_delete_title", Res.string.item_detail_delete_title)
  map.put("item_detail_edit", Res.string.item_detail_edit)
  map.put("item_detail_edit_hint", Res.string.item_detail_edit_hint)
  map.put("item_detail_edit_title", Res.string.item_detail_edit_title)
  map.put("item_detail_error", Res.string.item_detail_error)
  map.put("item_detail_fit", Res.string.item_detail_fit)
  map.put("item_detail_image_desc", Res.string.item_detail_image_desc)
  map.put("item_detail_image_loading", Res.string.item_detail_image_loading)
  map.put("item_detail_image_missing", Res.string.item_detail_image_missing)
  map.put("item_detail_load_error", Res.string.item_detail_load_error)
  map.put("item_detail_loading", Res.string.item_detail_loading)
  map.put("item_detail_material", Res.string.item_detail_material)
  map.put("item_detail_missing", Res.string.item_detail_missing)
  map.put("item_detail_name", Res.string.item_detail_name)
  map.put("item_detail_name_error", Res.string.item_detail_name_error)
  map.put("item_detail_not_found", Res.string.item_detail_not_found)
  map.put("item_detail_not_found_hint", Res.string.item_detail_not_found_hint)
  map.put("item_detail_occasion", Res.string.item_detail_occasion)
  map.put("item_detail_open_error", Res.string.item_detail_open_error)
  map.put("item_detail_owned", Res.string.item_detail_owned)
  map.put("item_detail_ownership_error", Res.string.item_detail_ownership_error)
  map.put("item_detail_retry", Res.string.item_detail_retry)
  map.put("item_detail_return", Res.string.item_detail_return)
  map.put("item_detail_save", Res.string.item_detail_save)
  map.put("item_detail_save_error", Res.string.item_detail_save_error)
  map.put("item_detail_saved", Res.string.item_detail_saved)
  map.put("item_detail_saving", Res.string.item_detail_saving)
  map.put("item_detail_season", Res.string.item_detail_season)
  map.put("item_detail_store", Res.string.item_detail_store)
  map.put("item_detail_store_add", Res.string.item_detail_store_add)
  map.put("item_detail_store_empty", Res.string.item_detail_store_empty)
  map.put("item_detail_store_hint", Res.string.item_detail_store_hint)
  map.put("item_detail_store_invalid", Res.string.item_detail_store_invalid)
  map.put("item_detail_store_open", Res.string.item_detail_store_open)
  map.put("item_detail_store_url", Res.string.item_detail_store_url)
  map.put("item_detail_style", Res.string.item_detail_style)
  map.put("item_detail_style_hint", Res.string.item_detail_style_hint)
  map.put("item_detail_summary", Res.string.item_detail_summary)
  map.put("item_detail_title", Res.string.item_detail_title)
  map.put("item_detail_unnamed", Res.string.item_detail_unnamed)
  map.put("item_detail_url_error", Res.string.item_detail_url_error)
  map.put("item_detail_wear_with", Res.string.item_detail_wear_with)
  map.put("look_add_clothe_error", Res.string.look_add_clothe_error)
  map.put("look_add_draft", Res.string.look_add_draft)
  map.put("look_add_error", Res.string.look_add_error)
  map.put("look_add_to_wardrobe", Res.string.look_add_to_wardrobe)
  map.put("look_draft_added", Res.string.look_draft_added)
  map.put("look_in_wardrobe", Res.string.look_in_wardrobe)
  // This put builds the entry with the highest byte range (6852 through 6925), if nothing has read
  // the property before.
  map.put("wardrobe_image_unavailable", Res.string.wardrobe_image_unavailable)
  map.put("wear_with_all_saved", Res.string.wear_with_all_saved)
  map.put("wear_with_error", Res.string.wear_with_error)
  map.put("wear_with_loading", Res.string.wear_with_loading)
  map.put("wear_with_look_no_image", Res.string.wear_with_look_no_image)
  map.put("wear_with_missing_bottom", Res.string.wear_with_missing_bottom)
  map.put("wear_with_missing_shoes", Res.string.wear_with_missing_shoes)
  map.put("wear_with_missing_top", Res.string.wear_with_missing_top)
  map.put("wear_with_need_more", Res.string.wear_with_need_more)
  map.put("wear_with_retry", Res.string.wear_with_retry)
  // If other code already read wear_with_title, this put stores that existing instance rather than
  // a new one. Direct property reads and lookups through the map therefore share one object.
  map.put("wear_with_title", Res.string.wear_with_title)
  // This is the last key. Any new property above needs a matching put here, or it can be
  // read directly but not found through the map.
  map.put("wear_with_unsupported", Res.string.wear_with_unsupported)
}
