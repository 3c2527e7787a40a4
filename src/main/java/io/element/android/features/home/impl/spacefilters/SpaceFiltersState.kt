package io.element.android.features.home.impl.spacefilters

/** The room list's filter by space: the space chosen, or null for all rooms. */
data class SpaceFiltersState(val selectedSpaceName: String?) {
    /** The filter being picked; the picker sends its choice to [eventSink]. */
    data class Selecting(val eventSink: (SpaceFiltersEvent) -> Unit)
}
