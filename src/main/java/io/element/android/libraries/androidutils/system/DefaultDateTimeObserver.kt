package io.element.android.libraries.androidutils.system

import android.content.Context

/** Watches the device's date, time and time zone settings. */
class DefaultDateTimeObserver(private val context: Context)
