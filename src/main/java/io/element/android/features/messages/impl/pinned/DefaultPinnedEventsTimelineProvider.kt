package io.element.android.features.messages.impl.pinned

import kotlinx.coroutines.flow.MutableStateFlow

/** Provides the room's pinned events as a timeline: loaded when asked for, dropped on a reset so that the next ask loads it again. */
class DefaultPinnedEventsTimelineProvider {
    val isLoaded = MutableStateFlow(false)

    suspend fun getPinnedEventsTimelineProviderResult() {
        isLoaded.value = true
    }

    fun resetTimeline() {
        isLoaded.value = false
    }
}
