/*
 * Reasons a pattern setup attempt is rejected, mapped to switch cases by ordinal.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public enum AminSetupPatternError {
    TooShort,
    Mismatch,
    SameAsUnlock,
    NeedsUnlockPattern,
    ;
}
