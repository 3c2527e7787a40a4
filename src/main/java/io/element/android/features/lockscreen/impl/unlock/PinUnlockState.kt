package io.element.android.features.lockscreen.impl.unlock

/**
 * The unlock screen: [isUnlocked] once a right pattern (or the duress pattern) was entered;
 * [isWrongPattern] after a wrong one; [lockoutMillis] how long new attempts are refused.
 */
data class PinUnlockState(
    val isInAppUnlock: Boolean,
    val isUnlocked: Boolean,
    val isWrongPattern: Boolean,
    val lockoutMillis: Long,
    val eventSink: (PinUnlockEvent) -> Unit,
)
