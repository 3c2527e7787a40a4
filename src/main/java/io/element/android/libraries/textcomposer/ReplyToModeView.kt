/*
 * Draws the header shown while replying, plus two plain texts for an answered message that failed
 * to load or is still loading. The header takes sender and text from InReplyToDetails and keeps no
 * state; closing it is left to the caller through onClearReply.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.libraries.designsystem.theme.components.Text

/** Above the composer while replying: the message answered, and a button that stops replying ([onClearReply]). */
@Composable
fun ReplyToModeView(inReplyTo: InReplyToDetails, hideImage: Boolean, onClearReply: () -> Unit, modifier: Modifier) {
    // Background comes before padding, so the rounded 8 dp fill also covers the 8 dp inset;
    // children are centred vertically so the close button lines up with the texts.
    Row(modifier.fillMaxWidth().background(Color(0xFFF0F2F5), RoundedCornerShape(8.dp)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the texts all width the close button leaves, so a long excerpt is cut
        // short instead of pushing the button off the row.
        Column(Modifier.weight(1f)) {
            Text(inReplyTo.senderName, style = ElementTheme.typography.fontBodyMdRegular)
            // With hideImage true the excerpt is held to one line, otherwise two; longer text ends
            // in an ellipsis.
            Text(inReplyTo.text, color = ElementTheme.colors.textSecondary, maxLines = if (hideImage) 1 else 2, overflow = TextOverflow.Ellipsis)
        }
        // The view holds no reply state, so the header only goes away once the caller acts on
        // onClearReply.
        IconButton(onClick = onClearReply) { Icon(Icons.Filled.Close, stringResource(R.string.action_close)) }
    }
}

/** In place of the answered message when it can't be loaded. */
@Composable
fun ReplyToErrorContent(modifier: Modifier) {
    // A fixed colour rather than a theme colour, so it stays the same in light and dark themes.
    Text(stringResource(R.string.common_unable_to_load_message), modifier = modifier, color = Color(0xFFB3261E))
}

/** In place of the answered message while it loads. */
@Composable
fun ReplyToLoadingContent(modifier: Modifier) {
    // Same secondary theme colour as the excerpt in the reply header.
    Text(stringResource(R.string.common_loading), modifier = modifier, color = ElementTheme.colors.textSecondary)
}
