package io.element.android.features.home.impl.search

/** Search actions on an item that capture the state, merged: id 1 removes a search made before. */
class GlobalSearchRemoveFromHistoryAction(private val state: GlobalSearchState, private val id: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) = state.eventSink(GlobalSearchEvent.RemoveFromHistory(item as SearchHistoryListItem))
}
