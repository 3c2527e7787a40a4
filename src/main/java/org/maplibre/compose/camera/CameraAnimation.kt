package org.maplibre.compose.camera

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Where the camera looks: the point at the centre, the zoom, the bearing and the tilt (degrees). */
public data class CameraPosition(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val zoom: Double = 1.0,
    val bearing: Double = 0.0,
    val tilt: Double = 0.0,
)

/** A change of the camera position. */
public fun interface CameraUpdate {
    public fun applyTo(position: CameraPosition): CameraPosition
}

public enum class CameraMoveReason { None }

/** What a fly animation's duration is worked out from: the length of its path, in screens. */
public data class FlyAnimationConfig(val pathLength: Double)

public sealed interface CameraAnimation {
    public data class Ease(val duration: Duration) : CameraAnimation

    /** A fly; a null [duration] flies at the default speed. */
    public data class Fly(val duration: ((FlyAnimationConfig) -> Duration)? = null) : CameraAnimation {
        public companion object {
            /** 1.2 screens a second. */
            public fun defaultDuration(config: FlyAnimationConfig): Duration = (config.pathLength / 1.2).seconds
        }
    }
}
