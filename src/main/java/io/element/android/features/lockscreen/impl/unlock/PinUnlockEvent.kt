/*
 * The single input the unlock presenter takes: a drawn pattern as its digit string.
 */
package io.element.android.features.lockscreen.impl.unlock

sealed interface PinUnlockEvent {
    data class OnPatternEntered(val pattern: String) : PinUnlockEvent
}
