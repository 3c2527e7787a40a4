/*
 * Draws a Material 3 list row with a headline, optional supporting text, optional leading content
 * and a trailing switch. The whole row is the toggle target.
 */
package io.element.android.libraries.designsystem.components.list

import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.selection.toggleable
import io.element.android.libraries.designsystem.theme.components.ListItemStyle

/** A list row with a switch; tapping the row or the switch asks [onChange] for the other [value]. */
@Composable
fun SwitchListItem(
    headline: String,
    value: Boolean,
    onChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    leadingContent: ListItemContent? = null,
    enabled: Boolean = true,
    style: ListItemStyle = ListItemStyle.Default,
) {
    // The row's toggleable modifier owns the click and the Switch role. The Switch gets a null
    // onCheckedChange, so it only shows [value]. One tap therefore fires [onChange] once with
    // !value, and an [enabled] of false turns off both the row and the switch.
    ListItem(
        headlineContent = { Text(headline) },
        modifier = modifier.toggleable(value = value, enabled = enabled, role = Role.Switch, onValueChange = onChange),
        supportingContent = supportingText?.let { { Text(it) } },
        leadingContent = leadingContent?.let { { it.View() } },
        trailingContent = { Switch(checked = value, onCheckedChange = null, enabled = enabled) },
        colors = ListItemDefaults.colors(headlineColor = style.headlineColor),
    )
}
