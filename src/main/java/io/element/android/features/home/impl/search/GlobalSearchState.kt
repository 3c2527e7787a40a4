package io.element.android.features.home.impl.search

import androidx.compose.foundation.text.input.TextFieldState
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.architecture.AsyncData
import kotlinx.collections.immutable.ImmutableList

/** The home's search: the query typed, the results for it and the searches made before. */
class GlobalSearchState(
    val queryState: TextFieldState,
    val results: AsyncData<GlobalSearchResults>,
    val history: AsyncData<ImmutableList<SearchHistoryListItem>>,
    val eventSink: (GlobalSearchEvent) -> Unit,
)

sealed interface GlobalSearchEvent {
    data class RemoveFromHistory(val item: SearchHistoryListItem) : GlobalSearchEvent
    data object ClearHistory : GlobalSearchEvent
}

/** What a search found: rooms by name, or messages. */
sealed interface GlobalSearchResults {
    data class RoomListResults(val results: ImmutableList<RoomListRoomSummary>) : GlobalSearchResults
    data class MessageSearchResults(val results: ImmutableList<Message>) : GlobalSearchResults

    /** A message found in room [roomId]. */
    data class Message(val roomId: String, val eventId: String, val roomName: String, val body: String)
}
