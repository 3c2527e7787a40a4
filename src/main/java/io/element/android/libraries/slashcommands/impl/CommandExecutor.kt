/*
 * Declares the slash-command executor with its client, room, analytics tracker and strings, and a
 * MetroFactory that builds a new executor from four providers on each invoke.
 */
package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Runs the slash commands typed in [room], as the session's user ([client]); [analyticsTracker] counts them. */
class CommandExecutor(
    private val client: RustMatrixClient,
    private val room: JoinedRustRoom,
    private val analyticsTracker: Any,
    private val stringProvider: AndroidStringProvider,
) {
    class MetroFactory(
        @JvmField val client: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val analyticsTracker: Provider<*>,
        @JvmField val stringProvider: Provider<*>,
    ) : Factory<Any> {
        /**
         * Reads the providers in order; a value of the wrong type throws ClassCastException, and a
         * null tracker throws NullPointerException.
         */
        override fun invoke(): Any = CommandExecutor(
            client.invoke() as RustMatrixClient,
            room.invoke() as JoinedRustRoom,
            analyticsTracker.invoke()!!,
            stringProvider.invoke() as AndroidStringProvider,
        )
    }
}
