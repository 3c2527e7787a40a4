package io.element.android.features.joinroom.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the join-room flow. */
class DefaultJoinRoomEntryPoint {
    /** Builds a new [DefaultJoinRoomEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultJoinRoomEntryPoint()
    }
}
