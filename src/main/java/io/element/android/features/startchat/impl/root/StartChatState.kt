package io.element.android.features.startchat.impl.root

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.recent.RecentDirectRoom

/** The start-chat screen: its user list, with the direct rooms written in lately. */
class StartChatState(val userListState: UserListState)

class UserListState(val recentDirectRooms: List<RecentDirectRoom>)

/** The start-chat list's items that capture nothing. */
object StartChatViewKt {
    /** The heading above the recent direct rooms. */
    val `_lambda$_99651373`: @Composable LazyItemScope.() -> Unit = { Text(stringResource(R.string.amin_start_chat_recent), Modifier.padding(16.dp)) }
}
