package io.element.android.features.messages.impl.timeline.model

/** One reaction [key] under a message, summed over its senders; [isHighlighted] when the user is one of them. */
data class AggregatedReaction(val key: String, val isHighlighted: Boolean)
