package io.element.android.libraries.matrix.ui.safety

import io.element.android.features.home.impl.amin.AminCallEntry

/** Selectors of the call history's items, merged: id 18 an entry's key (its room and start time), 19 its content type. */
class CallHistoryItemSelector(private val id: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        val entry = item as AminCallEntry
        return if (id == 18) "h-" + entry.roomId + entry.startedAtMs else "call-history"
    }
}
