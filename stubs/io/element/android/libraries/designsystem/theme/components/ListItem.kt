/*
 * Stand-in for the design system's list item (the maker's library, not fetched; the app calls it
 * under the merged facade IconKt): a clickable row with a headline and an optional supporting
 * line; the destructive style draws it in the error colour.
 */
@file:JvmName("IconKt")
@file:JvmMultifileClass

package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.list.ListItemContent

@Composable
fun ListItem(
    modifier: Modifier? = null,
    supportingContent: (@Composable () -> Any?)? = null,
    leadingContent: ListItemContent? = null,
    trailingContent: ListItemContent? = null,
    style: ListItemStyle? = null,
    enabled: Boolean = true,
    alwaysClickable: Boolean = false,
    onClick: (() -> Unit)? = null,
    headlineContent: @Composable () -> Any?,
) {
    val color = if (style == ListItemStyle.Destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth()
            .clickable(enabled = onClick != null && (enabled || alwaysClickable)) { onClick?.invoke() }
            .padding(16.dp),
    ) {
        CompositionLocalProvider(LocalContentColor provides color) { headlineContent() }
        if (supportingContent != null) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) { supportingContent() }
        }
    }
}
