package io.element.android.features.roomdetails.impl

/** A click of the room details that [function] handles; [classId] 24 is the back button's. */
class RoomDetailsClick(private val classId: Int, private val function: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = function(Unit)
}
