/*
 * Checks that LocalDateTimeProvider converts a timestamp, and the clock's now, into the JVM
 * default time zone in force at each call. The zone lambda it receives returns UTC, yet the
 * results follow the default zone.
 */
package io.element.android.libraries.dateformatter.impl

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@OptIn(ExperimentalTime::class)
class LocalDateTimeProviderTest {
    private val savedZone = java.util.TimeZone.getDefault()

    @After
    fun restoreZone() = java.util.TimeZone.setDefault(savedZone)

    @Test
    fun timestampsAndNowAreShownInTheDeviceZoneOfTheMoment() {
        val clock = object : Clock {
            override fun now() = Instant.fromEpochMilliseconds(1_751_362_200_000) // 2025-07-01T09:30Z
        }
        val provider = LocalDateTimeProvider(clock) { TimeZone.UTC }

        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+02:00"))
        // Epoch 0 in GMT+2 is 02:00 on 1 January 1970.
        assertEquals(LocalDateTime(1970, 1, 1, 2, 0), provider.providesFromTimestamp(0))

        // The zone is read again on the next call, summer time included.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"))
        // 09:30 UTC in July is 05:30 in New York, which is then at UTC−4.
        assertEquals(LocalDateTime(2025, 7, 1, 5, 30), provider.providesNow())
    }
}
