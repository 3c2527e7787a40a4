package io.element.android.libraries.dateformatter.impl.di

import dev.zacsweers.metro.internal.Factory
import kotlinx.datetime.TimeZone
import java.util.Locale
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/** Provides the clock, the locale and the time zone that the date formatters read. */
@OptIn(ExperimentalTime::class)
object DateFormatterBindingContainer {
    fun providesClock(): Clock = Clock.System

    fun providesLocale(): Locale = Locale.getDefault()

    /** The zone is read on each call, so a change of the device's zone shows at once. */
    fun providesTimezone(): () -> TimeZone = { TimeZone.currentSystemDefault() }

    /** One factory class for the three bindings above: [INSTANCE] the clock, [`INSTANCE$1`] the locale, [`INSTANCE$2`] the time zone. */
    class ProvidesClockMetroFactory private constructor(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> providesClock()
            1 -> providesLocale()
            else -> providesTimezone()
        }

        companion object {
            @JvmField val INSTANCE = ProvidesClockMetroFactory(0)

            @JvmField val `INSTANCE$1` = ProvidesClockMetroFactory(1)

            @JvmField val `INSTANCE$2` = ProvidesClockMetroFactory(2)
        }
    }
}
