/*
 * Builds GraphemeMatcher$1 four ways and checks what each instance does: fitting a size within a
 * limit, giving digit-count messages, snapping an animation at its duration and reading a list
 * property's element.
 */
package com.sigpwned.emoji4j.core

import android.util.Size
import androidx.compose.animation.core.AnimationVector1D
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class GraphemeMatcherTest {
    @Test
    fun eachClassIdDoesItsJob() {
        val limit = `GraphemeMatcher$1`(200, null)
        // The longer side of 400x300 is brought to 200 at the same ratio, giving 200x150; 80x60
        // already fits within 200 and is kept.
        assertEquals(Size(200, 150), limit.getOutputSize(Size(400, 300)))
        assertEquals(Size(150, 200), limit.getOutputSize(Size(300, 400)))
        assertEquals(Size(80, 60), limit.getOutputSize(Size(80, 60)))

        assertEquals("expected at least 2 digits", `GraphemeMatcher$1`(2, 6).errorMessage())
        assertEquals("expected at most 4 digits", `GraphemeMatcher$1`(4, 7).errorMessage())

        val snap = `GraphemeMatcher$1`(300, 3)
        val from = AnimationVector1D(0f)
        val to = AnimationVector1D(1f)
        // 300 ms is 300_000_000 ns: one nanosecond earlier gives the start vector, and at that
        // moment the target.
        assertSame(from, snap.getValueFromNanos(299_999_999L, from, to, from))
        assertSame(to, snap.getValueFromNanos(300_000_000L, from, to, from))

        val attributes = TypeAttributes().apply { arrayMap.addAll(listOf("a", "b")) }
        assertEquals("b", `GraphemeMatcher$1`(String::class, 1).getValue(attributes, TypeAttributes::arrayMap))
    }
}
