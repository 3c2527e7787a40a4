/*
 * Checks that a clockwise rotation between bearings stays within one circle, and that bearings
 * print in quadrant form: N or S, the angle from that axis, then E or W.
 */
package org.maplibre.spatialk.units

import org.junit.Assert.assertEquals
import org.junit.Test

class BearingTest {
    private fun bearing(degrees: Double) = Bearing(degrees.toRotation(DMS.Degrees))

    @Test
    fun rotationsGoClockwiseWithinOneCircleAndPrintByQuadrant() {
        // From 350 to 10 the rotation wraps past north and gives 20, while the reverse direction
        // gives 340.
        assertEquals(20.0.toRotation(DMS.Degrees), bearing(350.0).clockwiseRotationTo(bearing(10.0)))
        assertEquals(340.0.toRotation(DMS.Degrees), bearing(10.0).clockwiseRotationTo(bearing(350.0)))
        // A bearing of -360 lands on North, so the rotation to North is zero.
        assertEquals(0.0.toRotation(DMS.Degrees), bearing(-360.0).clockwiseRotationTo(Bearing.North))
        assertEquals("N 45 E", Bearing.NorthEast.toString())
        // 100 degrees is 80 past south toward east, so it prints as "S 80 E".
        assertEquals("S 80 E", bearing(100.0).toString())
        assertEquals("S 22.5 W", Bearing.SouthSouthWest.toString())
        assertEquals("N 60 W", bearing(300.0).toString())
    }
}
