package io.element.android.features.home.impl.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton

/**
 * The row of each item of a search list, merged: id 0 a search made before (a tap runs [onClick],
 * Clear runs [second]); 1 a message found (a tap runs [onClick] with its room and event); 2 a room
 * found (a tap runs [onClick] with it).
 */
class GlobalSearchItemRow(
    private val items: List<*>,
    private val onClick: Any,
    private val second: Any?,
    private val id: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        presentIn(composer) {
            val row = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            when (val item = items[index]) {
                is SearchHistoryListItem -> Row(row, verticalAlignment = Alignment.CenterVertically) {
                    Text(item.name, Modifier.weight(1f).clickable { (onClick as (Any?) -> Any?)(item) })
                    TextButton(stringResource(R.string.action_clear), { (second as (Any?) -> Any?)(item) })
                }
                is GlobalSearchResults.Message -> Column(row.clickable { (onClick as (String, String?) -> Any?)(item.roomId, item.eventId) }) {
                    Text(item.roomName)
                    Text(item.body)
                }
                is RoomListRoomSummary -> Text(item.name ?: item.roomId, row.clickable { (onClick as (Any?) -> Any?)(item) })
            }
        }
    }
}
