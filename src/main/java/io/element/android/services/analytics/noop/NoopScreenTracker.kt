package io.element.android.services.analytics.noop

import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder

/** Tracks which screen shows, for analytics; records nothing. */
class NoopScreenTracker {
    /** Factory shared by several bindings; [classId] selects what [invoke] builds. */
    class MetroFactory(@JvmField val classId: Int) : dev.zacsweers.metro.internal.Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                5 -> NoopAnalyticsService()
                6 -> NoopAnalyticsColdStartWatcher()
                8 -> DefaultActiveRoomsHolder()
                9 -> DefaultBuildVersionSdkInt()
                10 -> DefaultSystemClock()
                else -> NoopScreenTracker()
            }
    }
}
