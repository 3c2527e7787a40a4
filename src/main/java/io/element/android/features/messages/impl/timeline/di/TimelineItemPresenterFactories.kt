/*
 * Holds one untyped map, exposed unchanged as the timeline's presenter factories.
 */
package io.element.android.features.messages.impl.timeline.di

class TimelineItemPresenterFactories(
    val factories: Map<*, *>,
)
