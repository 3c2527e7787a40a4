package io.element.android.compound.colors

/**
 * Stand-in for the maker's design-system type of the same name (compound, not fetched): the semantic colours of a
 * brand for the light and the dark theme, by role name, each a packed Compose colour (`Color.value`).
 */
class SemanticColorsLightDark(
    val light: Map<String, Long>,
    val dark: Map<String, Long>,
)
