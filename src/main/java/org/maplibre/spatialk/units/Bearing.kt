package org.maplibre.spatialk.units

import kotlinx.serialization.Serializable

/**
 * Represents a bearing (or azimuth) on a map.
 *
 * A bearing is a measure of rotation between north and the geographic axis of a map.
 *
 * Common [Bearing]s are available when using the [Companion] object:
 * ```
 * val bearing = Bearing.North
 * ```
 *
 * @property rotationFromNorth rotation from the north direction
 * @constructor Create a new [Bearing] with the given rotation from north.
 */
@Serializable
@JvmInline
public value class Bearing(val rotationFromNorth: Rotation) {
    /** Clockwise rotation from this bearing to [other], within one full circle. */
    public fun clockwiseRotationTo(other: Bearing): Rotation {
        // The remainder can be negative, so a result whose sign differs from a full circle gets
        // one circle added: 350° to 10° gives -340 + 360 = 20.
        val degreesPerCircle = 360.0.toRotation(DMS.Degrees)
        val difference = other.rotationFromNorth - rotationFromNorth
        return (difference % degreesPerCircle).let { rotation ->
            if (rotation == 0.0.toRotation(DMS.Degrees) || rotation.signum() == degreesPerCircle.signum()) {
                rotation
            } else {
                rotation + degreesPerCircle
            }
        }
    }

    /**
     * Returns a human-readable string representation of this bearing in the format "N <angle> E",
     * "S <angle> E", "S <angle> W" or "N <angle> W".
     */
    override fun toString(): String {
        val units = DMS.Degrees
        // This is normalized into 0 up to 360, so the four ranges below cover every bearing and
        // the else branch takes 270 up to 360.
        val rotationFromNorth = North.clockwiseRotationTo(this)
        val eastCutoff = 0.0.toRotation(units)
        val southCutoff = 90.0.toRotation(units)
        val westCutoff = 180.0.toRotation(units)
        val northCutoff = 270.0.toRotation(units)

        // Each quadrant prints the angle from north or south toward east or west: 100° prints S 80
        // E, and 300° prints N 60 W.
        return when (rotationFromNorth) {
            in eastCutoff..<southCutoff -> "N ${North.clockwiseRotationTo(this).toString(units)} E"

            in southCutoff..<westCutoff ->
                "S ${clockwiseRotationTo(South).toString(units)} E"

            in westCutoff..<northCutoff ->
                "S ${South.clockwiseRotationTo(this).toString(units)} W"

            else -> "N ${clockwiseRotationTo(North).toString(units)} W"
        }
    }

    /**
     * Sixteen compass points, 22.5° apart, measured clockwise from north.
     */
    public companion object {
        public val North: Bearing = Bearing(0.0.toRotation(DMS.Degrees))
        public val NorthNorthEast: Bearing = Bearing(22.5.toRotation(DMS.Degrees))
        public val NorthEast: Bearing = Bearing(45.0.toRotation(DMS.Degrees))
        public val EastNorthEast: Bearing = Bearing(67.5.toRotation(DMS.Degrees))
        public val East: Bearing = Bearing(90.0.toRotation(DMS.Degrees))
        public val EastSouthEast: Bearing = Bearing(112.5.toRotation(DMS.Degrees))
        public val SouthEast: Bearing = Bearing(135.0.toRotation(DMS.Degrees))
        public val SouthSouthEast: Bearing = Bearing(157.5.toRotation(DMS.Degrees))
        public val South: Bearing = Bearing(180.0.toRotation(DMS.Degrees))
        public val SouthSouthWest: Bearing = Bearing(202.5.toRotation(DMS.Degrees))
        public val SouthWest: Bearing = Bearing(225.0.toRotation(DMS.Degrees))
        public val WestSouthWest: Bearing = Bearing(247.5.toRotation(DMS.Degrees))
        public val West: Bearing = Bearing(270.0.toRotation(DMS.Degrees))
        public val WestNorthWest: Bearing = Bearing(292.5.toRotation(DMS.Degrees))
        public val NorthWest: Bearing = Bearing(315.0.toRotation(DMS.Degrees))
        public val NorthNorthWest: Bearing = Bearing(337.5.toRotation(DMS.Degrees))
    }
}
