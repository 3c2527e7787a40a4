/*
 * Draws one chip of a lazy list as a function object that takes the item scope, composer and
 * change flags. Its selected look comes from two states, and its tap changes both of them.
 */
package io.element.android.call.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.features.home.impl.amin.AminDisappearingRooms
import io.element.android.features.home.impl.filters.AminChip
import io.element.android.features.home.impl.filters.RoomListFiltersEvent
import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.lockscreen.impl.presentIn

/**
 * The "all" chip of the home's chips row (id 11): selected while no filter is and the
 * disappearing chip is off; a tap clears the filters and turns the disappearing chip off.
 */
class AllFiltersChipItem(
    private val filtersState: RoomListFiltersState,
    private val disappearingState: State<*>,
    private val previousSelectionState: MutableState<*>,
    private val counterState: MutableIntState,
    private val id: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            // Any value of disappearingState other than true, null included, counts as off.
            val selected = filtersState.selectedFilters().isEmpty() && disappearingState.value != true
            // The tap stores the current selection in previousSelectionState before it clears the
            // filters; in the other order, the stored value would already be empty.
            AminChip(stringResource(R.string.amin_filter_all), selected, {
                (previousSelectionState as MutableState<Any?>).value = filtersState.selectedFilters()
                filtersState.eventSink(RoomListFiltersEvent.ClearSelectedFilters)
                // The tap writes the shared AminDisappearingRooms.filterOn, not disappearingState.
                AminDisappearingRooms.filterOn.value = false
            })
        }
    }
}
