package io.element.android.features.home.impl.filters

import dz.nextbit.amin.R
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.filters.selection.FilterSelectionState
import kotlinx.coroutines.flow.MutableStateFlow

/** A filter of the home's room list, with its chip's label: a room shows when it [matches] every selected filter. */
enum class RoomListFilter(val labelRes: Int, val matches: (RoomListRoomSummary) -> Boolean) {
    Unread(R.string.amin_filter_unread, { it.unreadCount > 0 }),
    People(R.string.amin_filter_people, { it.isDm }),
    Rooms(R.string.amin_filter_rooms, { !it.isDm }),
    Invites(R.string.amin_filter_invites, { it.displayType == RoomSummaryDisplayType.INVITE }),
}

/** The filters that the home's chips row shows between "all" and "disappearing"; invites stay in the list unfiltered. */
val AMIN_VISIBLE_FILTERS = setOf(RoomListFilter.Unread, RoomListFilter.People, RoomListFilter.Rooms)

sealed interface RoomListFiltersEvent {
    data class ToggleFilter(val filter: RoomListFilter) : RoomListFiltersEvent
    data object ClearSelectedFilters : RoomListFiltersEvent
}

/** Each filter with whether it is selected; [eventSink] toggles or clears them. */
class RoomListFiltersState(
    val filterSelectionStates: List<FilterSelectionState>,
    val eventSink: (RoomListFiltersEvent) -> Unit,
) {
    fun selectedFilters(): List<RoomListFilter> = filterSelectionStates.filter { it.isSelected }.map { it.filter }
}

/** The selected filters of the home's room list, shared by its chips row and its list. */
object RoomListFilters {
    val selected = MutableStateFlow(emptySet<RoomListFilter>())

    fun state(selected: Set<RoomListFilter>) = RoomListFiltersState(RoomListFilter.entries.map { FilterSelectionState(it, it in selected) }) { event ->
        when (event) {
            is RoomListFiltersEvent.ToggleFilter -> this.selected.value = selected.toggle(event.filter)
            RoomListFiltersEvent.ClearSelectedFilters -> this.selected.value = emptySet()
        }
    }

    private fun Set<RoomListFilter>.toggle(filter: RoomListFilter) = if (filter in this) this - filter else this + filter
}
