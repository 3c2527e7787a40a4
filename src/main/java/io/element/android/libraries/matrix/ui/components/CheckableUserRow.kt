package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.Checkbox

/** What a checkable user row shows: the user's name and id. */
data class CheckableUserRowData(val userId: String, val name: String?)

/** A user that can be [checked]; toggling the row runs [onCheckedChange] with the new value. */
@Composable
fun CheckableUserRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    data: CheckableUserRowData,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(modifier.toggleable(checked, enabled, onValueChange = onCheckedChange), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
        Text(data.name ?: data.userId)
    }
}
