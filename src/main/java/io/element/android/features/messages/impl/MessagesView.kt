/*
 * Draws a room's screen from TimelineState in three parts: a top row with back, the room name and
 * optional call buttons; a scrolling list whose rows come from TimelineItemRowContent; and a
 * composer whose text lives only in this composable. A long press and a read-receipt tap go to the
 * state's eventSink; every other row tap does nothing here.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.timeline.SelectionState
import io.element.android.features.messages.impl.timeline.TimelineEvents
import io.element.android.features.messages.impl.timeline.TimelineItemRowContent
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.matrix.api.core.EventId

/**
 * A room's screen: its name, its timeline (a long press on a message starts selecting messages) and the composer,
 * which hands a non-blank message to [onSendMessage]. With [onCallClick] its top bar offers a voice and a video call
 * (`onCallClick(video)`).
 */
@Composable
fun MessagesView(
    state: TimelineState,
    roomName: String,
    onBackClick: () -> Unit,
    onSendMessage: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCallClick: ((Boolean) -> Unit)? = null,
) {
    val items = state.timelineItems
    val isSelecting = state.selectionState is SelectionState.Active
    // One row builder serves every index. A long press on an event with an id toggles its
    // selection, while an event without an id is ignored, and a read-receipt tap opens that
    // event's details.
    val content = TimelineItemRowContent(
        items, state, isSelecting, { if (isSelecting) 1f else 0f }, TimelineProtectionState(),
        onUserDataClick = {}, onLinkClick = {}, view = LocalView.current, onContentClick = {}, onGalleryItemClick = { _, _ -> },
        onMessageLongClick = { event -> event.eventId?.let { state.eventSink(TimelineEvents.ToggleSelection(EventId(it))) } },
        onReactionClick = { _, _ -> }, onReactionLongClick = { _, _ -> }, onMoreReactionsClick = {},
        onReadReceiptClick = { state.eventSink(TimelineEvents.ShowEventDetails(it.id)) }, onJoinCallClick = {}, onSwipeToReply = {},
    )
    val listState = rememberLazyListState()
    // Keyed on the item count, so the list jumps to the end whenever items are added or removed;
    // for example, growing from 10 to 11 items scrolls to index 10. An empty list is skipped,
    // since its last index would be -1.
    LaunchedEffect(items.size) { if (items.isNotEmpty()) listState.scrollToItem(items.lastIndex) }
    Column(modifier = modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(text = "←", onClick = onBackClick)
            Text(roomName, style = ElementTheme.typography.fontHeadingSmMedium, modifier = Modifier.weight(1f))
            // Both call buttons appear together, and only when a call handler was passed; false
            // asks for a voice call and true for a video call.
            if (onCallClick != null) {
                IconButton(onClick = { onCallClick(false) }) {
                    Icon(ImageVector.vectorResource(R.drawable.ic_compound_voice_call), stringResource(R.string.amin_voice_call))
                }
                IconButton(onClick = { onCallClick(true) }) {
                    Icon(ImageVector.vectorResource(R.drawable.ic_compound_video_call), stringResource(R.string.amin_video_call))
                }
            }
        }
        LazyColumn(modifier = Modifier.weight(1f), state = listState) {
            // Rows are keyed by the item identifier, which must be unique across the list, or the
            // lazy list throws on a repeated key.
            items(items.size, key = { items[it].identifier().value }) { index -> with(content) { invoke(index) } }
        }
        // Held with remember rather than saved state, so a draft is lost if the activity is
        // recreated.
        var text by remember { mutableStateOf("") }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text(stringResource(R.string.rich_text_editor_composer_placeholder)) },
                modifier = Modifier.weight(1f),
            )
            // The button is disabled for blank text, so only non-blank, trimmed text is sent; for
            // example, ' hi ' becomes 'hi'. The field is cleared right away, whatever the outcome
            // of the send.
            androidx.compose.material3.TextButton(onClick = { onSendMessage(text.trim()); text = "" }, enabled = text.isNotBlank()) {
                Text(stringResource(R.string.action_send))
            }
        }
    }
}
