package coil3.network.okhttp.internal

import io.element.android.features.home.impl.model.RoomListRoomSummary

/** The project's result clicks, merged: id 5 opens a room found by the search through [onClick] (room, no event). */
class SearchRoomResultClick(private val id: Int, private val onClick: Function2<*, *, *>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(room: Any?) {
        (onClick as (String, String?) -> Any?)((room as RoomListRoomSummary).roomId, null)
    }
}
