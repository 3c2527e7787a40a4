/*
 * Holds a date formatter as its only property and defines no methods.
 */
package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter

class VirtualItemFactory(
    val dateFormatter: DefaultDateFormatter,
)
