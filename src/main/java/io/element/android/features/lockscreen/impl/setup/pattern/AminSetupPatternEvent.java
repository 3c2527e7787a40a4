/*
 * Events sent to the pattern setup presenter; OnPattern carries the entered pattern string and
 * compares, hashes and prints by that string alone.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public interface AminSetupPatternEvent {
    final class OnPattern implements AminSetupPatternEvent {
        public final String pattern;

        public OnPattern(String pattern) {
            this.pattern = pattern;
        }

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OnPattern) {
                    OnPattern otherPattern = (OnPattern) other;
                    // A null pattern makes equals and hashCode throw, since both call methods on
                    // it.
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
}
