/*
 * Declares the timeline item grouper as an empty class without members.
 */
package io.element.android.features.messages.impl.timeline.groups

class TimelineItemGrouper
