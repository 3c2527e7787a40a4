package io.element.android.libraries.designsystem.theme.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The look of a list row: plain, or red for a destructive action. */
sealed interface ListItemStyle {
    data object Default : ListItemStyle
    data object Destructive : ListItemStyle

    val headlineColor: Color
        @Composable get() = if (this == Destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
}
