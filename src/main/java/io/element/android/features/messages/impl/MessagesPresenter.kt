package io.element.android.features.messages.impl

import java.util.concurrent.atomic.AtomicBoolean

class MessagesPresenter {
    /** Set while the room is being marked as read before the screen closes, so that it runs once. */
    val markingAsReadAndExiting = AtomicBoolean(false)

    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
