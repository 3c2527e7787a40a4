package io.element.android.appnav

import dev.zacsweers.metro.Provider

/** Handles the session's events that need a reaction app-wide (membership changes, notifications to clear). */
class LoggedInEventProcessor(
    private val roomMembershipObserver: Any?,
    private val matrixClient: Any?,
    private val notificationCleaner: Any?,
    private val dispatchers: Any?,
) {
    fun interface Factory {
        fun create(): LoggedInEventProcessor

        /** Builds the processor from the providers that [delegateFactory] holds. */
        class Impl(private val delegateFactory: MetroFactory) : Factory {
            override fun create(): LoggedInEventProcessor =
                LoggedInEventProcessor(
                    delegateFactory.roomMembershipObserver.invoke(),
                    delegateFactory.matrixClient.invoke(),
                    delegateFactory.notificationCleaner.invoke(),
                    delegateFactory.dispatchers.invoke(),
                )
        }
    }

    /** Holds four providers by position: the processor's, or those of another assisted factory that reads them. */
    class MetroFactory(
        @JvmField val roomMembershipObserver: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val notificationCleaner: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
    ) : dev.zacsweers.metro.internal.Factory<Any> {
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")
    }
}
