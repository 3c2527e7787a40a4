package io.element.android.libraries.roomselect.impl

import dev.zacsweers.metro.Provider

/** Searches the rooms that the room picker lists. Only its assisted factory is built by the graph. */
class RoomSelectSearchDataSource {
    interface Factory {
        class Impl(
            private val delegateFactory: MetroFactory,
        ) : Factory
    }

    /**
     * The providers behind an assisted factory, shared by several bindings: each consumer reads the
     * slots by position and casts what they give, whatever the slot names say. As a provider it
     * gives the first slot's value, the dependency of the one-provider assisted factories.
     */
    class MetroFactory : dev.zacsweers.metro.internal.Factory<Any> {
        @JvmField val coroutineDispatchers: Provider<*>
        @JvmField val mxcTools: Provider<*>?

        constructor(coroutineDispatchers: Provider<*>) {
            this.coroutineDispatchers = coroutineDispatchers
            mxcTools = null
        }

        constructor(coroutineDispatchers: Provider<*>, mxcTools: Provider<*>) {
            this.coroutineDispatchers = coroutineDispatchers
            this.mxcTools = mxcTools
        }

        override fun invoke(): Any = coroutineDispatchers()!!
    }
}
