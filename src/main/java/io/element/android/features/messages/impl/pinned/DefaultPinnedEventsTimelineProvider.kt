package io.element.android.features.messages.impl.pinned

class DefaultPinnedEventsTimelineProvider
