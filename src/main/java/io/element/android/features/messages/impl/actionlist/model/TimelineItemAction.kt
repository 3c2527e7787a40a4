package io.element.android.features.messages.impl.actionlist.model

/** What may be done with a message from its action list; ending a poll is confirmed first. */
enum class TimelineItemAction { Reply, Copy, Redact, EndPoll }
