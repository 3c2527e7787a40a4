package io.element.android.features.home.impl.search

/** Search actions that capture the state, merged: id 2 clears the searches made before. */
class GlobalSearchClearHistoryAction(private val state: GlobalSearchState, private val id: Int) : () -> Unit {
    override fun invoke() = state.eventSink(GlobalSearchEvent.ClearHistory)
}
