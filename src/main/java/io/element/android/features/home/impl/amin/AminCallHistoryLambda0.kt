/*
 * Wraps a string and a callback as a no-argument function. When invoked, it converts the string
 * according to classId: 0 wraps it in a RoomId, 1 makes a LeaveRoom event with false, and 2 to 10
 * pass it unchanged.
 */
package io.element.android.features.home.impl.amin

import io.element.android.features.leaveroom.api.LeaveRoomEvent
import io.element.android.libraries.matrix.api.core.RoomId

class AminCallHistoryLambda0(val classId: Int, val input: String, val callback: ((Any?) -> Unit)?) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Ids 0 to 10 throw if the callback is null. Any other id skips a null callback.
            0 -> callback!!(RoomId(input))
            1 -> callback!!(LeaveRoomEvent.LeaveRoom(input, false))
            2 -> callback!!(input)
            3 -> callback!!(input)
            4 -> callback!!(input)
            5 -> callback!!(input)
            6 -> callback!!(input)
            7 -> callback!!(input)
            8 -> callback!!(input)
            9 -> callback!!(input)
            10 -> callback!!(input)
            else -> callback?.invoke(input)
        }
    }
}
