package io.element.android.features.home.impl.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import io.element.android.call.ui.CallStageLambda0
import io.element.android.features.home.impl.filters.selection.FilterSelectionState
import io.element.android.features.lockscreen.impl.presentIn

/**
 * The chip of one filter at [index] of the visible filters: a tap toggles it through the merged
 * lambda's toggle branch (12), which keeps the selection from before and counts selections.
 */
class RoomListFilterChipItem(
    private val previousSelectionState: MutableState<*>,
    private val selectionState: FilterSelectionState,
    private val filtersState: RoomListFiltersState,
    private val index: Int,
    private val counterState: MutableIntState,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            val onClick = CallStageLambda0(previousSelectionState, filtersState, selectionState, counterState, 12)
            AminChip(stringResource(selectionState.filter.labelRes), selectionState.isSelected, { onClick(selectionState.filter) }, Modifier.testTag("filter-$index"))
        }
    }
}
