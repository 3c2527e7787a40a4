/*
 * Lays out the room alias as text, with a small spinner beside it only while the alias is being
 * resolved.
 */
package io.element.android.features.roomaliasresolver.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text

/** The room alias being opened, e.g. `#room:server`, with a spinner while [isResolving] it to a room. */
@Composable
@JvmName("RoomAliasResolverContent_LFvVkh8")
fun RoomAliasResolverContent(roomAlias: String, isResolving: Boolean, modifier: Modifier = Modifier) {
    // Items are centred vertically so the 16dp spinner lines up with the middle of the text, and
    // 8dp separates them.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = roomAlias)
        // When isResolving is false the spinner leaves the composition rather than being hidden,
        // so the row shrinks to the text alone.
        if (isResolving) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
    }
}
