package io.element.android.libraries.dateformatter.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Formats a full date and time, naming the day ("Today", "Yesterday") through [dayFormatter] when it is near. */
class DefaultDateFormatterFull(
    private val stringProvider: AndroidStringProvider,
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
    private val dayFormatter: DefaultDateFormatterDay,
)
