/*
 * Checks that the generated Compose Multiplatform resource accessors read real data from the
 * packaged resource files under Robolectric. Every wardrobe string is decoded through its
 * generated accessor, and one formatted string has its argument checked. A few vector drawables
 * from the design system and the wardrobe feature are parsed. The resource provider is installed
 * before each test, ahead of any read.
 */
package com.midara.project.designsystem

import androidx.compose.ui.unit.Density
import com.midara.project.installResourceProvider
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taldeza.design_system.generated.resources.Res as DesignRes
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.allStringResources
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_desc

/** The packaged Compose resources are where their generated accessors read them. */
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {

    /**
     * Runs before each test so that no resource read comes before the provider is installed.
     */
    @Before
    fun installContextProvider() = installResourceProvider()

    /** Each accessor's offset and size must land on its own record in strings.commonMain.cvr. */
    @Test
    fun everyWardrobeStringDecodes() = runBlocking {
        // The wardrobe feature must have exactly 81 string accessors; adding or removing a string
        // means changing this number.
        assertEquals(81, Res.allStringResources.size)
        // The accessor's key is the failure message, so a record that decodes blank is named in
        // the report.
        Res.allStringResources.values.forEach { assertTrue(it.key, getString(it).isNotBlank()) }
        // This string takes one format argument; the check proves the argument is substituted into
        // the decoded text.
        assertTrue(getString(Res.string.item_detail_image_desc, "Пальто").contains("Пальто"))
    }

    @OptIn(ExperimentalResourceApi::class)
    @Test
    fun paintedDrawablesParse() = runBlocking {
        // Density 1 is only needed by the decoder; none of the sizes is asserted.
        val density = Density(1f)
        listOf("ic_checkroom", "ic_person", "ic_person_fill").forEach {
            // decodeToImageVector throws on a file it cannot parse, which fails the test; nothing
            // else is checked.
            DesignRes.readBytes("drawable/$it.xml").decodeToImageVector(density)
        }
        Res.readBytes("drawable/ic_detail_back.xml").decodeToImageVector(density)
        // Makes runBlocking return Unit rather than the last ImageVector, since a JUnit test
        // method must return void.
        Unit
    }
}
