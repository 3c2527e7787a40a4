/*
 * Draws one row for a space: an avatar, a headline, optional supporting text and a trailing
 * checkbox. The toggle is set on the whole row, so a tap anywhere calls onCheckedChange with the
 * opposite of checked. The checkbox has no handler of its own and only reflects checked, which
 * keeps taps from being reported twice.
 */
package io.element.android.features.securityandprivacy.impl.manageauthorizedspaces

import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarType

/** A space that may be ticked or unticked; tapping the row or the box asks [onCheckedChange] for the other state. */
@Composable
fun CheckableSpaceListItem(
    headline: String,
    supportingText: String?,
    avatarData: AvatarData,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
) {
    // A null supportingText makes supportingContent null, so ListItem leaves that slot empty.
    // enabled=false both stops the row toggle and greys out the checkbox.
    ListItem(
        headlineContent = { Text(headline) },
        modifier = modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
        supportingContent = supportingText?.let { { Text(it) } },
        leadingContent = { Avatar(avatarData, AvatarType.Space()) },
        trailingContent = { Checkbox(checked = checked, onCheckedChange = null, enabled = enabled) },
    )
}
