/*
 * Builds DefaultDateFormatter by hand from generated Metro factories and checks how it formats
 * timestamps relative to a fixed now. For the test, the JVM time zone and locale are switched to
 * UTC and UK, and they are put back afterwards. A clock pinned to one instant, together with a UTC
 * zone lambda, fixes every expected string.
 */
package io.element.android.libraries.dateformatter.impl

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.libraries.network.RetrofitFactory
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** The app's date formatter, assembled from the graph's factories as the graph does (ids 4, 8, 0, 2 and 5). */
@OptIn(ExperimentalTime::class)
@RunWith(RobolectricTestRunner::class)
class DefaultDateFormatterTest {
    /**
     * Read when the instance is built, before the test changes them; JUnit 4 creates one instance
     * per test, so each test restores what it found.
     */
    private val savedZone = java.util.TimeZone.getDefault()
    private val savedLocale = Locale.getDefault()

    @After
    fun restoreZoneAndLocale() {
        java.util.TimeZone.setDefault(savedZone)
        Locale.setDefault(savedLocale)
    }

    @Test
    fun `a list shows today's times, this week's weekdays and older dates`() {
        // The JVM zone and the injected zone are both UTC, so the ISO instants below equal their
        // local times.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        // The expected strings below use this locale's day-before-month order and 24-hour clock.
        Locale.setDefault(Locale.UK)
        val clock = object : Clock {
            override fun now() = Instant.parse("2025-07-01T09:30:00Z") // a Tuesday
        }
        val localDateTime = DateFormatterTime.MetroFactory(InstanceFactory(clock), InstanceFactory({ TimeZone.UTC }), 4)
        val formatters = InstanceFactory(DateFormatters(DefaultLocaleChangeObserver(RuntimeEnvironment.getApplication())))
        val formatter = RootPresenter.MetroFactory(
            InstanceFactory(Unit),
            InstanceFactory(Unit),
            RetrofitFactory.MetroFactory(localDateTime, formatters, 8),
            DateFormatterTime.MetroFactory(localDateTime, formatters, 0),
            DateFormatterTime.MetroFactory(localDateTime, formatters, 2),
            5,
        ).invoke() as DefaultDateFormatter

        // Turns an ISO instant into epoch milliseconds, the unit format takes.
        fun at(iso: String) = Instant.parse(iso).toEpochMilliseconds()
        // Same day as now, so only the time is shown.
        assertEquals("08:05", formatter.format(at("2025-07-01T08:05:00Z")))
        // The day before now, 9 h 31 min earlier, so the weekday name is shown.
        assertEquals("Monday", formatter.format(at("2025-06-30T23:59:00Z")))
        // Earlier in the same year, so day and month are shown.
        assertEquals("2 Mar", formatter.format(at("2025-03-02T10:00:00Z")))
        // A different year, so the year is added.
        assertEquals("25 Dec 2024", formatter.format(at("2024-12-25T10:00:00Z")))
    }
}
