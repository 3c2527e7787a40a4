/*
 * Maps each AminSetupPatternError ordinal to a 1-based case number for a switch.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public abstract class AminSetupPatternViewKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum and indexed by ordinal, e.g. TooShort (0) maps to 1 and
        // NeedsUnlockPattern (3) maps to 4.
        int[] mapping = new int[AminSetupPatternError.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
