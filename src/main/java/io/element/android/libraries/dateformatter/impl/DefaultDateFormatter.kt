package io.element.android.libraries.dateformatter.impl

/** The app's date formatter: picks, for each use, one of the formatters it is built from. */
class DefaultDateFormatter(
    private val fullFormatter: Any,
    private val monthFormatter: Any,
    private val dayFormatter: DefaultDateFormatterDay,
    private val timeFormatter: DateFormatterTime,
    private val dateTimeFormatter: DateFormatterTime,
)
