package io.element.android.features.messages.impl

class MessagesPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
