package io.element.android.features.home.impl.spaces

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.search.GlobalSearchResults

/** Keys of the search's results, merged: id 12 a room's id, 13 a message's event id. */
class SearchResultKey(private val id: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = if (id == 12) (item as RoomListRoomSummary).roomId else (item as GlobalSearchResults.Message).eventId
}
