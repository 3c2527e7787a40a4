package io.element.android.features.startchat.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the start-chat flow. */
class DefaultStartChatEntryPoint {
    /** Builds a new [DefaultStartChatEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultStartChatEntryPoint()
    }
}
