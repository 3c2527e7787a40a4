/*
 * Draws an icon button that shows the given image, or the auto-mirrored back arrow by default, and
 * calls onClick when tapped.
 */
package okio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** The project's back button (held under this name here): an arrow, or [imageVector], that calls [onClick]. */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
) {
    // The modifier and enabled flag go straight to IconButton, so a disabled button does not react
    // to taps.
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // Without a contentDescription, the label falls back to the app's back-action string, so
        // the icon always has an accessible name.
        Icon(imageVector ?: Icons.AutoMirrored.Filled.ArrowBack, contentDescription ?: stringResource(R.string.action_back))
    }
}
