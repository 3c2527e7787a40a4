package io.element.android.features.messages.impl

import dev.zacsweers.metro.internal.Factory

class DefaultMessagesEntryPoint {
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultMessagesEntryPoint()
    }
}
