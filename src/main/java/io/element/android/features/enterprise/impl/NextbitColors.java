/*
 * Fixed palette of brand colors, computed once when the class is first loaded and stored as packed
 * Compose Color values. Light and dark variants of the same role sit side by side, for example
 * blueSubtleLight and blueSubtleDark, blueHover and blueHoverDark, and bluePressed and
 * bluePressedDark. Each field holds a constant, so reading it costs nothing after class loading.
 */
package io.element.android.features.enterprise.impl;

import androidx.compose.ui.graphics.ColorKt;

public abstract class NextbitColors {
    /**
     * Each field holds a Color as its raw long form rather than as a boxed object.
     */
    public static final long blue;
    public static final long blueBadgeDark;
    public static final long blueBadgeLight;
    public static final long blueBorderSubtleDark;
    public static final long blueBorderSubtleLight;
    public static final long blueDark;
    public static final long blueDeep;
    public static final long blueGradient;
    public static final long blueHover;
    public static final long blueHoverDark;
    public static final long bluePressed;
    public static final long bluePressedDark;
    public static final long blueSelectedDark;
    public static final long blueSelectedLight;
    public static final long blueSubtleDark;
    public static final long blueSubtleLight;
    public static final long blueTertiaryLight;
    public static final long cyan;

    static {
        ColorKt.Color(4278852159L);
        // Each literal is an ARGB value that ColorKt.Color packs into the long Color
        // representation; the same input always yields the same long.
        blueDeep = ColorKt.Color(4278925964L);
        blue = ColorKt.Color(4280184808L);
        blueHover = ColorKt.Color(4279919569L);
        bluePressed = ColorKt.Color(4279588794L);
        blueGradient = ColorKt.Color(4280193279L);
        cyan = ColorKt.Color(4279878389L);
        blueSubtleLight = ColorKt.Color(4293456125L);
        blueBadgeLight = ColorKt.Color(4290368248L);
        blueBorderSubtleLight = ColorKt.Color(4286557938L);
        blueTertiaryLight = ColorKt.Color(4283075822L);
        blueSelectedLight = ColorKt.Color(689860584);
        blueDark = ColorKt.Color(4283207664L);
        blueHoverDark = ColorKt.Color(4285178867L);
        bluePressedDark = ColorKt.Color(4287281142L);
        blueSubtleDark = ColorKt.Color(4279379789L);
        blueBadgeDark = ColorKt.Color(4280040046L);
        blueBorderSubtleDark = ColorKt.Color(4281294760L);
        blueSelectedDark = ColorKt.Color(860655600);
    }
}
