/* Stand-in for the design system's list item styles (the maker's library, not fetched). */
package io.element.android.libraries.designsystem.theme.components

sealed interface ListItemStyle {
    data object Default : ListItemStyle
    data object Destructive : ListItemStyle
}
