package io.element.android.libraries.dateformatter.impl

/** The date and time formats shared by the app's date formatters, kept up to date through [localeChangeObserver]. */
class DateFormatters(private val localeChangeObserver: DefaultLocaleChangeObserver)
