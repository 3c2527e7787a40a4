@file:JvmName("IconKt")
@file:JvmMultifileClass

package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.list.ListItemContent

/**
 * The design system's list row: leading content, a headline with an optional supporting line, trailing content;
 * clickable when [onClick] is given (and enabled, or [alwaysClickable]); the destructive style draws it in the error
 * colour. Reference parameters with a default are nullable, as Java callers pass null with the default bit set.
 */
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
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth()
            .clickable(enabled = onClick != null && (enabled || alwaysClickable)) { onClick?.invoke() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingContent?.let { Row(Modifier.padding(end = 16.dp)) { it.View() } }
        Column(Modifier.weight(1f)) {
            CompositionLocalProvider(LocalContentColor provides (style ?: ListItemStyle.Default).headlineColor) { headlineContent() }
            if (supportingContent != null) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) { supportingContent() }
            }
        }
        trailingContent?.let { Row(Modifier.padding(start = 16.dp)) { it.View() } }
    }
}
