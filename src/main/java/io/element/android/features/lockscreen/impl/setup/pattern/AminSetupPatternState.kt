package io.element.android.features.lockscreen.impl.setup.pattern

/**
 * The pattern set-up screen: [isConfirming] once a first pattern was taken and the same one is
 * asked for again; [result] once the pattern is stored.
 */
data class AminSetupPatternState(
    val mode: AminPatternMode,
    val isConfirming: Boolean,
    val error: AminSetupPatternError?,
    val result: AminSetupPatternResult?,
    val eventSink: (AminSetupPatternEvent) -> Unit,
)
