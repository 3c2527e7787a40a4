package io.element.android.libraries.dateformatter.impl

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The date and time formats shared by the app's date formatters, kept up to date through [localeChangeObserver]:
 * each format is made for the device's locale of the moment.
 */
class DateFormatters(private val localeChangeObserver: DefaultLocaleChangeObserver) {
    /** The time of day, "09:30". */
    fun formatTime(dateTime: LocalDateTime): String = format("HH:mm", dateTime)

    /** The day of the week, "Tuesday". */
    fun formatWeekday(dateTime: LocalDateTime): String = format("EEEE", dateTime)

    /** The day and month, "1 Jul". */
    fun formatDate(dateTime: LocalDateTime): String = format("d MMM", dateTime)

    /** The day, month and year, "1 Jul 2025". */
    fun formatDateWithYear(dateTime: LocalDateTime): String = format("d MMM yyyy", dateTime)

    private fun format(pattern: String, dateTime: LocalDateTime): String =
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime.toJavaLocalDateTime())
}
