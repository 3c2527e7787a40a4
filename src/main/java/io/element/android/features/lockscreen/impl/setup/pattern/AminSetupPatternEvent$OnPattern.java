package io.element.android.features.lockscreen.impl.setup.pattern;

/**
 * Event carrying the entered pattern as a string. Two events are equal when their patterns are
 * equal.
 */
public final class AminSetupPatternEvent$OnPattern implements AminSetupPatternEvent {
    public final String pattern;

    public AminSetupPatternEvent$OnPattern(String pattern) {
        this.pattern = pattern;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AminSetupPatternEvent$OnPattern) {
                AminSetupPatternEvent$OnPattern otherPattern = (AminSetupPatternEvent$OnPattern) other;
                // pattern must be non-null, since equals and hashCode dereference it.
                if (!this.pattern.equals(otherPattern.pattern)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.pattern.hashCode();
    }

    public final String toString() {
        return "OnPattern(pattern=" + this.pattern + ")";
    }
}
