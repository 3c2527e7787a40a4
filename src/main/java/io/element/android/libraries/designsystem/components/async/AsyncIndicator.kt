package io.element.android.libraries.designsystem.components.async

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * Short status chips for an action in progress or done: a progress wheel or an icon beside a text.
 */
object AsyncIndicator {
    /** An action in progress: a small progress wheel and [text]. */
    @Composable
    fun Loading(text: String, modifier: Modifier = Modifier) {
        Chip(modifier = modifier, spacing = 10.dp, text = text) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        }
    }

    /** A chip with [text], led by [icon] when one is given, [spacing] apart. */
    @Composable
    fun Custom(text: String, icon: IconSource?, spacing: Dp, modifier: Modifier = Modifier) {
        Chip(modifier = modifier, spacing = spacing, text = text) {
            if (icon is IconSource.Vector) {
                Icon(imageVector = icon.vector, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }

    /** A modal dialog with a progress wheel and [text]; it cannot be dismissed by the user. */
    @Composable
    fun ProgressDialog(text: String) {
        Dialog(onDismissRequest = {}) {
            Chip(modifier = Modifier, spacing = 16.dp, text = text) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    }

    @Composable
    private fun Chip(modifier: Modifier, spacing: Dp, text: String, leading: @Composable () -> Unit) {
        Row(
            modifier = modifier
                .background(ElementTheme.colors.bgCanvasDefault, RoundedCornerShape(24.dp))
                .padding(horizontal = 24.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leading()
            Text(text = text)
        }
    }
}
