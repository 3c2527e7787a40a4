package io.element.android.libraries.dateformatter.impl

/** The app's date formatter: picks, for each use, one of the formatters it is built from. */
class DefaultDateFormatter(
    private val fullFormatter: Any,
    private val monthFormatter: Any,
    private val dayFormatter: DefaultDateFormatterDay,
    private val timeFormatter: DateFormatterTime,
    private val dateTimeFormatter: DateFormatterTime,
) {
    /** [timestamp] (epoch milliseconds) as a list shows it: the time when it is today, else its day. */
    fun format(timestamp: Long): String {
        val date = localDateTimeProvider().providesFromTimestamp(timestamp).date
        return if (date == localDateTimeProvider().providesNow().date) timeFormatter.format(timestamp) else dayFormatter.format(timestamp)
    }

    /** The time of day of [timestamp] (epoch milliseconds), "08:05", as a message row shows it. */
    fun formatTime(timestamp: Long): String = timeFormatter.format(timestamp)

    private fun localDateTimeProvider(): LocalDateTimeProvider = timeFormatter.localDateTimeProvider
}
