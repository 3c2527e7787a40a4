package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.list.ListItemContent

/**
 * The design system's list row: a headline, an optional supporting line and leading content; clickable when
 * [onClick] is given.
 */
@Composable
fun ListItem(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: @Composable (() -> Unit)? = null,
    leadingContent: ListItemContent? = null,
    onClick: (() -> Unit)? = null,
) {
    androidx.compose.material3.ListItem(
        headlineContent = headlineContent,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        supportingContent = supportingContent,
        leadingContent = leadingContent?.let { content -> { content.View() } },
    )
}
