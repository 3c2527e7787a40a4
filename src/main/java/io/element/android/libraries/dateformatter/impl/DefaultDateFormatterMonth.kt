package io.element.android.libraries.dateformatter.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Formats a month ("This month", or the month and year), for grouping items by month. */
class DefaultDateFormatterMonth(
    private val stringProvider: AndroidStringProvider,
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
)
