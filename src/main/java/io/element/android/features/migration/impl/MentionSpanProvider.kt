package io.element.android.features.migration.impl

/** Makes the spans of mentions in messages; holds the permalink parser, the mention formatter and the span theme. */
class MentionSpanProvider(
    private val permalinkParser: Any?,
    private val mentionSpanFormatter: Any?,
    private val mentionSpanTheme: Any?,
)
