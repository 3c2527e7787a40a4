package io.element.android.features.messages.impl.timeline

class TimelinePresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
