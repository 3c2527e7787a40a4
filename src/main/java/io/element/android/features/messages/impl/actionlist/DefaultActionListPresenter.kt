package io.element.android.features.messages.impl.actionlist

import dev.zacsweers.metro.Provider

class DefaultActionListPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }

    /** Holds the six providers a presenter factory reads; what each yields depends on the binding it is wired to. */
    class MetroFactory(
        @JvmField val appPreferencesStore: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val userSendFailureFactory: Provider<*>,
        @JvmField val dateFormatter: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val getRecentEmojis: Provider<*>,
    )
}
