package io.element.android.features.space.impl.root

import io.element.android.features.home.impl.search.SearchHistoryListItem

/** Item actions that capture a callback, merged: id 2 opens the room of a search made before through [onClick]. */
class SearchHistoryOpenRoomAction(private val id: Int, private val onClick: Function2<*, *, *>, private val state: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (onClick as (String, String?) -> Any?)((item as SearchHistoryListItem).roomId, null)
    }
}
