package io.element.android.features.messages.impl.threads.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** What the threads list shows: the room's name and its threads. */
data class ThreadsListState(val roomName: String, val threads: List<ThreadListRowItem>)

/** A thread of a room: its first message (of event [threadRootId]) and how many replies it has. */
data class ThreadListRowItem(val threadRootId: String, val rootMessage: String, val replyCount: Int)

/** A row of the threads list; a tap gives [onClick] the thread's root event id. */
@Composable
fun ThreadListItemRow(item: ThreadListRowItem, onClick: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable { onClick(item.threadRootId) }.padding(16.dp)) {
        Text(text = item.rootMessage, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyLgMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(
            text = pluralStringResource(R.plurals.screen_threads_reply_count, item.replyCount, item.replyCount),
            color = ElementTheme.colors.textSecondary,
            style = ElementTheme.typography.fontBodySmRegular,
        )
    }
}
