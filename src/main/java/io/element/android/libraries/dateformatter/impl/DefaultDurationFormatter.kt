package io.element.android.libraries.dateformatter.impl

import android.icu.text.MeasureFormat

/** Formats durations with full unit names ("5 minutes"), through [formatter] made for the current locale. */
class DefaultDurationFormatter {
    lateinit var formatter: MeasureFormat
}
