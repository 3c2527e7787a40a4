/*
 * Checks that DefaultEnterpriseService.semanticColorsFlow_kMou0KU emits a SemanticColorsLightDark
 * whose "blue" entry holds the given light and dark colours.
 */
package io.element.android.features.enterprise.impl

import androidx.compose.ui.graphics.Color
import io.element.android.compound.colors.SemanticColorsLightDark
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AminBrandTest {
    @Test
    fun semanticColorsFlowGivesTheNextbitBluesBuiltOnce() = runBlocking {
        val colors = DefaultEnterpriseService.semanticColorsFlow_kMou0KU().first() as SemanticColorsLightDark
        // The second collection yields the same instance, so the colours are built once and then
        // reused.
        assertSame(colors, DefaultEnterpriseService.semanticColorsFlow_kMou0KU().first())
        // The maps store packed colour values as Long, so the expected Color's value is converted
        // before the comparison.
        assertEquals(Color(0xFF1E6FE8).value.toLong(), colors.light["blue"])
        assertEquals(Color(0xFF4C8FF0).value.toLong(), colors.dark["blue"])
    }
}
