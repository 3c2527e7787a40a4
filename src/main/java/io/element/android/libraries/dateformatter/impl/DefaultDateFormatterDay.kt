package io.element.android.libraries.dateformatter.impl

/** Formats a day ("Today", "Yesterday", a weekday or a date) from the local date-time. */
class DefaultDateFormatterDay(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
)
