package org.maplibre.spatialk.units

import kotlin.math.sign

/** Units an angle is given or printed in, by their size in degrees. */
public enum class DMS(internal val degrees: Double) {
    Degrees(1.0),
}

/** An angle of rotation, held in degrees; -0 and 0 are the same rotation. */
public class Rotation internal constructor(private val degrees: Double) : Comparable<Rotation> {
    public operator fun plus(other: Rotation): Rotation = Rotation(degrees + other.degrees)

    public operator fun minus(other: Rotation): Rotation = Rotation(degrees - other.degrees)

    /** Remainder with the sign of this rotation, as for numbers. */
    public operator fun rem(other: Rotation): Rotation = Rotation(degrees % other.degrees)

    public fun signum(): Int = sign(degrees).toInt()

    override fun compareTo(other: Rotation): Int = (degrees + 0.0).compareTo(other.degrees + 0.0)

    override fun equals(other: Any?): Boolean = other is Rotation && degrees == other.degrees

    override fun hashCode(): Int = (degrees + 0.0).hashCode()

    /** The amount in [units], without a fraction when it is whole: 80, 22.5. */
    public fun toString(units: DMS): String {
        val value = degrees / units.degrees + 0.0
        return if (value % 1.0 == 0.0 && kotlin.math.abs(value) < 1e15) value.toLong().toString() else value.toString()
    }

    override fun toString(): String = toString(DMS.Degrees)
}

public fun Double.toRotation(units: DMS): Rotation = Rotation(this * units.degrees)
