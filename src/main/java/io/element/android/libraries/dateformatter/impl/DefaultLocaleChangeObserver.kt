package io.element.android.libraries.dateformatter.impl

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the formatters that depend on the device's locale; each formatter adds itself to [listeners]. */
class DefaultLocaleChangeObserver(private val context: Context) {
    @JvmField
    val listeners: MutableList<Any> = CopyOnWriteArrayList()
}
