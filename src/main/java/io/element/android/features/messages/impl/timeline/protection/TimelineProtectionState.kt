package io.element.android.features.messages.impl.timeline.protection

/**
 * Which media of the timeline are hidden until the user reveals them. The rows of this slice show text only, so
 * nothing reads it yet; it is handed through to every row.
 */
class TimelineProtectionState
