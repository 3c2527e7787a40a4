package io.element.android.features.lockscreen.impl.setup.pattern;

/**
 * Marker type for pattern setup events, implemented by OnPattern and OnTooShort.
 */
public interface AminSetupPatternEvent {
}
