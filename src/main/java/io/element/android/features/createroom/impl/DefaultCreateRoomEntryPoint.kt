package io.element.android.features.createroom.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the create-room flow. */
class DefaultCreateRoomEntryPoint {
    /** Builds a new [DefaultCreateRoomEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultCreateRoomEntryPoint()
    }
}
