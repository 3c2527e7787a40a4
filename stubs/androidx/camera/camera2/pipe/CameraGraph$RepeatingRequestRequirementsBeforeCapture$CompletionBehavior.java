package androidx.camera.camera2.pipe;

/**
 * Stand-in for androidx.camera:camera-camera2-pipe's CameraGraph.RepeatingRequestRequirementsBeforeCapture.CompletionBehavior
 * (not served here). The project's merged GraphemeMatcher$1 only takes it as the type of an unused constructor parameter.
 */
public final class CameraGraph$RepeatingRequestRequirementsBeforeCapture$CompletionBehavior {
}
