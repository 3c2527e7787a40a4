/*
 * Draws a full-width row holding the creator-role label, a check mark when selected and an info
 * button. A tap on the row and a tap on the button go to separate callbacks.
 */
package coil3.decode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * The project's row of the room creator's role (held under this name here): checked when [isSelected], tappable
 * ([onClick]) when [enabled]; [onInfoClick] explains the role.
 */
@Composable
fun CreatorView(isSelected: Boolean, enabled: Boolean, onClick: () -> Unit, onInfoClick: () -> Unit, modifier: Modifier) {
    // clickable comes before padding, so the whole padded row reacts to taps. When enabled is
    // false, row taps are ignored, but the info button still responds.
    Row(modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the label take the space the icons leave, which pushes the icons to the
        // end.
        Text(stringResource(R.string.common_role_creator), modifier = Modifier.weight(1f))
        // Without the check mark, the label's weight takes up the freed space, so the info button
        // stays at the end.
        if (isSelected) Icon(Icons.Filled.Check, contentDescription = null)
        // Both icons have no content description. The button's tap runs onInfoClick, never
        // onClick.
        IconButton(onClick = onInfoClick) { Icon(Icons.Filled.Info, contentDescription = null) }
    }
}
