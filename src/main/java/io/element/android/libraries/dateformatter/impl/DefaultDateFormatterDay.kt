package io.element.android.libraries.dateformatter.impl

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus

/** Formats a day (a weekday within the last week, else the date, with the year when it is not this year) from the local date-time. */
class DefaultDateFormatterDay(
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
) {
    /** The day of [timestamp] (epoch milliseconds). */
    fun format(timestamp: Long): String {
        val dateTime = localDateTimeProvider.providesFromTimestamp(timestamp)
        val today = localDateTimeProvider.providesNow().date
        return when {
            dateTime.date > today.minus(7, DateTimeUnit.DAY) && dateTime.date <= today -> dateFormatters.formatWeekday(dateTime)
            dateTime.year == today.year -> dateFormatters.formatDate(dateTime)
            else -> dateFormatters.formatDateWithYear(dateTime)
        }
    }
}
