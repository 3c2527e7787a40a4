package io.element.android.features.rageshake.api.detection

/** Turns shake detection on while the screen is resumed, and off when it pauses. */
sealed interface RageshakeDetectionEvent {
    data object StartDetection : RageshakeDetectionEvent
    data object StopDetection : RageshakeDetectionEvent
}
