/*
 * Defines ten fixed colors as packed long values, each made once at class load by ColorKt.Color
 * from a 32-bit ARGB number; no code here changes them.
 */
package io.element.android.features.lockscreen.impl.components;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PatternLockColors {
    public static final long background = ColorKt.Color(4278653483L);
    public static final long node = ColorKt.Color(869590015);
    public static final long nodeDot = ColorKt.Color(4290954966L);
    public static final long selectedRing = ColorKt.Color(1293840360);
    public static final long selectedDot = ColorKt.Color(4284929023L);
    public static final long glow = ColorKt.Color(4279878389L);
    /**
     * Built from the same input as glow, so the two always match; selectedDot and lineEnd share
     * one value the same way.
     */
    public static final long lineStart = ColorKt.Color(4279878389L);
    public static final long lineMid = ColorKt.Color(4280184808L);
    public static final long lineEnd = ColorKt.Color(4284929023L);
    public static final long error = ColorKt.Color(4294925404L);
}
