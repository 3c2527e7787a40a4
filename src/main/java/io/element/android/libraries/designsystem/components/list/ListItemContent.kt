/*
 * Models the content at the side of a list row as a sealed type whose cases each draw themselves
 * through View. A row can therefore call View without knowing which case it holds.
 */
package io.element.android.libraries.designsystem.components.list

import androidx.compose.runtime.Composable
import io.element.android.libraries.designsystem.theme.components.IconSource

/**
 * Content at the side of a list row.
 */
sealed interface ListItemContent {
    @Composable
    fun View()

    /** An icon without description. */
    data class Icon(val iconSource: IconSource) : ListItemContent {
        @Composable
        override fun View() {
            // The icon is drawn with no content description, so screen readers skip it.
            when (iconSource) {
                is IconSource.Vector -> io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = iconSource.vector,
                    contentDescription = null,
                )
            }
        }
    }
}
