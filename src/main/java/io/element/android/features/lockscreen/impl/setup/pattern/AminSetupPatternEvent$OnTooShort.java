/*
 * Singleton event for a pattern rejected as too short. Any instance of this class compares equal
 * to any other, and hashCode is a fixed constant, so the two stay consistent.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public final class AminSetupPatternEvent$OnTooShort implements AminSetupPatternEvent {
    public static final AminSetupPatternEvent$OnTooShort INSTANCE = new AminSetupPatternEvent$OnTooShort();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AminSetupPatternEvent$OnTooShort)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1947364093;
    }

    public final String toString() {
        return "OnTooShort";
    }
}
