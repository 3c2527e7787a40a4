package io.element.android.libraries.eventformatter.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Formats timeline events to text, from the strings, the build meta and the three content formatters. */
class DefaultTimelineEventFormatter(
    val stringProvider: AndroidStringProvider,
    val buildMeta: BuildMeta,
    val roomMembershipContentFormatter: Any?,
    val profileChangeContentFormatter: Any?,
    val stateContentFormatter: Any?,
)
