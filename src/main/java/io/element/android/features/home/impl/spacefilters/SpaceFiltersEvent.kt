package io.element.android.features.home.impl.spacefilters

import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter

sealed interface SpaceFiltersEvent {
    sealed interface Selecting : SpaceFiltersEvent {
        /** The space picked to filter the room list by. */
        data class SelectFilter(val filter: SpaceServiceFilter) : Selecting
    }
}
