package io.element.android.features.messages.impl.timeline.factories

/** Makes the timeline's items; the session's graph hands its creator on as a delegate. */
class TimelineItemsFactory {
    interface Creator {
        class Impl(@JvmField val delegateFactory: Any) : Creator
    }
}
