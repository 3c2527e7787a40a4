package io.element.android.features.space.impl.root

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.recent.RecentDirectRoom

/**
 * List rows that capture a value and a callback, merged: id 24 a recent direct room of the start-chat
 * screen, which a tap opens through [onClick]; 25 its "join a room by address" row.
 */
class StartChatListRow(private val id: Int, private val value: Any?, private val onClick: Any) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            val row = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
            if (id == 24) {
                val room = value as RecentDirectRoom
                Text(room.displayName ?: room.userId, Modifier.clickable { (onClick as (Any?) -> Any?)(room.roomId) }.then(row))
            } else {
                Text(stringResource(R.string.amin_start_chat_join_by_address), Modifier.clickable { (onClick as () -> Any?)() }.then(row))
            }
        }
    }
}
