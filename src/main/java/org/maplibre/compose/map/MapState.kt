/*
 * Holds the camera and style state of one map and routes camera changes through authorities that
 * share one lifecycle. The constructor builds the style, input and attachment authorities in that
 * order, because the attachment authority needs the other two and the starting position. An
 * immediate position change writes straight into the attachment authority's state. An animated
 * change waits for an attachment and first adapts the animation to the system animator duration
 * scale. The state counts as closed when either the attachment authority or the lifecycle reports
 * it.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.Composable
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraMoveReason
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.camera.internal.CameraInputAuthority
import org.maplibre.compose.resource.formatToString
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.systemAnimatorDurationScaleState

public class MapState(
    public val runtime: MapRuntime,
    position: CameraPosition,
    styleInput: BaseStyle,
    buildNode: @Composable () -> Unit,
) {
    /**
     * The lifecycle is built from the runtime's scope, main dispatcher and main thread, and is
     * shared with the style and attachment authorities.
     */
    private val lifecycle = MapLifecycleAuthority(this, runtime.physicalScope, runtime.mainDispatcher, runtime.mainThread)
    public val style: MapStyleState
    private val gestureAuthority: CameraInputAuthority
    private val attachmentAuthority: CameraAttachmentAuthority

    init {
        val styleAuthority = MapStyleAuthority(lifecycle, runtime, styleInput)
        style = styleAuthority.style
        gestureAuthority = CameraInputAuthority(this)
        // This is built last because it takes the input and style authorities and the initial
        // camera position.
        attachmentAuthority = CameraAttachmentAuthority(lifecycle, gestureAuthority, styleAuthority, position)
    }

    public val cameraPosition: CameraPosition get() = attachmentAuthority.cameraPositionState

    public val cameraMoveReason: CameraMoveReason
        get() {
            attachmentAuthority.current
            return CameraMoveReason.None
        }

    public val isCameraMoving: Boolean
        get() {
            attachmentAuthority.current
            return false
        }

    public fun setCameraPosition(position: CameraPosition) {
        // Calling off the main thread, or after a close was requested, fails before the position
        // is touched.
        lifecycle.requireMain()
        val input = gestureAuthority.beginProgrammatic()
        check(!lifecycle.closeRequested.get()) { "The map state is closed" }
        // Only apply the position while this programmatic input still owns the camera.
        if (input.isValid()) {
            attachmentAuthority.cameraPositionState = position
            attachmentAuthority.cameraVersion++
            attachmentAuthority.current
        }
    }

    public suspend fun animateCamera(update: CameraUpdate, animation: CameraAnimation) {
        coroutineScope {
            // The programmatic input is tied to this coroutine's Job, and the same input is handed
            // to the attachment at the end.
            var input = gestureAuthority.beginProgrammatic(coroutineContext[Job])
            val attachment = attachmentAuthority.awaitAttachment()
            var adjustedAnimation = animation
            // The scale is read once, so a later change does not affect this animation.
            val animationSpeed = systemAnimatorDurationScaleState.value
            requireScale(animationSpeed)
            // A scale of exactly 1 leaves the animation unchanged. Any other accepted scale
            // rewrites its duration.
            if (animationSpeed != 1f) {
                adjustedAnimation = when (animation) {
                    is CameraAnimation.Ease ->
                        animation.copy(duration = animation.duration.scaledBy(animationSpeed))

                    is CameraAnimation.Fly ->
                        when (val d = animation.duration) {
                            // A Fly with no duration of its own uses the default Fly duration. A
                            // scale of 0 replaces that with an instant move, and any other scale
                            // wraps the default in a lambda that scales it.
                            null -> if (animationSpeed == 0f) {
                                // Move instantly with no animation at all.
                                animation.copy(duration = { Duration.ZERO })
                            } else {
                                // Fly animation with scaled speed
                                animation.copy(duration = { initialAnimationConfig ->
                                    val originalComputedDuration = CameraAnimation.Fly.defaultDuration(initialAnimationConfig)
                                    originalComputedDuration.scaledBy(animationSpeed)
                                })
                            }

                            else -> {
                                // Fly animation with scaled speed
                                animation.copy(duration = { d(it).scaledBy(animationSpeed) })
                            }
                        }
                }
            }

            attachment.animateCamera(input, update, adjustedAnimation)
        }
    }

    public val isClosed: Boolean
        get() = attachmentAuthority.isClosed || lifecycle.closeRequested.get()

    override fun toString(): String =
        formatToString("MapState", "closed" to isClosed, "cameraPosition" to cameraPosition, "style" to style)
}
