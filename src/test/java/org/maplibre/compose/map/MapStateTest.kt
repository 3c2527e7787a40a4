/*
 * Tests MapState claims on the camera and animation timing through a MapRuntime on the test
 * scheduler. A claim made before any view is attached waits; a newer claim replaces it and shows
 * in cameraPosition at once. Calls from a thread other than the runtime's throw. Once attached,
 * each move reports whether its input is still valid and its duration, and the durations are
 * scaled by the global systemAnimatorDurationScaleState.
 */
package org.maplibre.compose.map

import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.FlyAnimationConfig
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.systemAnimatorDurationScaleState

class MapStateTest {
    @Test
    fun theLatestClaimMovesTheCameraAndAnimationsFollowTheSystemScale() = runTest {
        // The current thread is given as the runtime's thread, which the off-thread check below
        // compares against.
        val runtime = MapRuntime(this, StandardTestDispatcher(testScheduler), Thread.currentThread())
        val state = MapState(runtime, CameraPosition(), BaseStyle.Uri("asset://style.json")) {}
        val moves = mutableListOf<Pair<Boolean, Duration>>()

        launch { state.animateCamera({ it.copy(zoom = 3.0) }, CameraAnimation.Ease(1.seconds)) }
        // The animation suspends here, since no view is attached yet.
        runCurrent() // claimed, waiting for the view
        val algiers = CameraPosition(latitude = 36.75, longitude = 3.06, zoom = 12.0)
        state.setCameraPosition(algiers) // a newer claim
        assertEquals(algiers, state.cameraPosition)
        var offMain: Throwable? = null
        // Setting the camera from another thread throws IllegalStateException.
        thread { offMain = runCatching { state.setCameraPosition(CameraPosition()) }.exceptionOrNull() }.join()
        assertTrue(offMain is IllegalStateException)

        // Records each move's validity and duration; a Fly duration is computed for a path length
        // of 2.4.
        runtime.attach { input, _, animation ->
            moves += input.isValid() to when (animation) {
                is CameraAnimation.Ease -> animation.duration
                is CameraAnimation.Fly -> animation.duration!!(FlyAnimationConfig(pathLength = 2.4))
            }
        }
        // The waiting ease now runs against the superseded claim, so it records false with its
        // unscaled 1 s.
        runCurrent()
        systemAnimatorDurationScaleState.value = 2f
        // At scale 2 this gives 4 s, so the default fly time for this path is 2 s before scaling.
        state.animateCamera({ it }, CameraAnimation.Fly())
        // 3 s times 2 gives 6 s.
        state.animateCamera({ it }, CameraAnimation.Fly { 3.seconds })
        systemAnimatorDurationScaleState.value = 0f
        state.animateCamera({ it }, CameraAnimation.Fly())
        // Resets the global scale so other tests see 1.
        systemAnimatorDurationScaleState.value = 1f

        assertEquals(listOf(false to 1.seconds, true to 4.seconds, true to 6.seconds, true to Duration.ZERO), moves)
    }
}
