/*
 * Two outcomes a pattern save can report.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public enum AminSetupPatternResult {
    Saved,
    SavedWithoutDecoy,
    ;

    private AminSetupPatternResult() {
    }
}
