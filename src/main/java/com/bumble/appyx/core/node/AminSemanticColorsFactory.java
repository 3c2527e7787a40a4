package com.bumble.appyx.core.node;

import io.element.android.compound.colors.SemanticColorsLightDark;
import io.element.android.features.enterprise.impl.NextbitColors;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The project's merged lambdas under this name (not appyx's): classId 25 builds the Amin colours, read once through
 * {@code AminBrandKt.aminSemanticColors$delegate}.
 */
public final class AminSemanticColorsFactory implements Function0<Object> {
    public final int classId;

    public AminSemanticColorsFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public Object invoke() {
        if (classId != 25) throw new IllegalStateException("no lambda " + classId);
        // The Nextbit blues by role: the light theme takes the plain and "Light" shades, the dark theme the
        // "Dark" shades; the shades without a pair serve both.
        Map<String, Long> light = new LinkedHashMap<>();
        Map<String, Long> dark = new LinkedHashMap<>();
        light.put("blue", NextbitColors.blue); dark.put("blue", NextbitColors.blueDark);
        light.put("blueHover", NextbitColors.blueHover); dark.put("blueHover", NextbitColors.blueHoverDark);
        light.put("bluePressed", NextbitColors.bluePressed); dark.put("bluePressed", NextbitColors.bluePressedDark);
        light.put("blueSubtle", NextbitColors.blueSubtleLight); dark.put("blueSubtle", NextbitColors.blueSubtleDark);
        light.put("blueBadge", NextbitColors.blueBadgeLight); dark.put("blueBadge", NextbitColors.blueBadgeDark);
        light.put("blueBorderSubtle", NextbitColors.blueBorderSubtleLight); dark.put("blueBorderSubtle", NextbitColors.blueBorderSubtleDark);
        light.put("blueSelected", NextbitColors.blueSelectedLight); dark.put("blueSelected", NextbitColors.blueSelectedDark);
        light.put("blueTertiary", NextbitColors.blueTertiaryLight);
        for (Map<String, Long> theme : java.util.List.of(light, dark)) {
            theme.put("blueDeep", NextbitColors.blueDeep);
            theme.put("blueGradient", NextbitColors.blueGradient);
            theme.put("cyan", NextbitColors.cyan);
        }
        return new SemanticColorsLightDark(light, dark);
    }
}
