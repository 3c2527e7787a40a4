package io.element.android.features.home.impl.filters.selection

import io.element.android.features.home.impl.filters.RoomListFilter

/** A filter of the home's chips row and whether it is selected. */
data class FilterSelectionState(val filter: RoomListFilter, val isSelected: Boolean)
