package io.element.android.features.messages.impl.timeline.factories.event

/** Makes a timeline item from an event; the session's graph hands its creator on as a delegate. */
class TimelineItemEventFactory {
    interface Creator {
        class Impl(@JvmField val delegateFactory: Any) : Creator
    }
}
