package io.element.android.features.roomdetailsedit.impl

/** Entry point of the room details edit screen. */
class DefaultRoomDetailsEditEntryPoint
