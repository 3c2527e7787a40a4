package io.element.android.features.messages.impl.timeline.factories.event

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/** Makes the content of a timeline item from an event; its factory holds the providers of the content's formatters. */
class TimelineItemContentFactory {
    class MetroFactory(vararg providers: Provider<*>) : Factory<Any> {
        override fun invoke(): Any = TimelineItemContentFactory()
    }
}
