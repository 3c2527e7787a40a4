package io.element.android.features.roomdetails.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the room details flow. */
class DefaultRoomDetailsEntryPoint {
    /** Builds a new [DefaultRoomDetailsEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultRoomDetailsEntryPoint()
    }
}
