/*
 * Builds a map from resource key to resource for each Compose resource kind, filled once on first
 * read. Only the drawable map gets entries, from the common-main drawable collector; the string,
 * string-array, plural and font maps stay empty.
 */
package com.midara.project.profile.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource> by
        lazy {
            // The collector adds each drawable under its bare name, for example
            // img_profile_default, before the map is returned.
            mutableMapOf<String, DrawableResource>().also {
                _collectCommonMainDrawable0Resources(it)
            }
        }

internal val Res.allStringResources: Map<String, StringResource> by
        lazy {
            mutableMapOf<String, StringResource>()
        }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by
        lazy {
            mutableMapOf<String, StringArrayResource>()
        }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by
        lazy {
            mutableMapOf<String, PluralStringResource>()
        }

internal val Res.allFontResources: Map<String, FontResource> by
        lazy {
            mutableMapOf<String, FontResource>()
        }
