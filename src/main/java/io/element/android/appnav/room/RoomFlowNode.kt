/*
 * Describes one room's flow as an Appyx node holding the client, two entry points, a membership
 * observer and analytics. Its MetroFactory builds nothing itself: it only keeps providers by
 * position for callers to read, and the short constructor serves factories that use only the first
 * three.
 */
package io.element.android.appnav.room

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.services.analytics.api.AnalyticsService

/** The flow of one room: joined, or to join. */
class RoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val matrixClient: RustMatrixClient,
    private val joinRoomEntryPoint: Any?,
    private val shareEntryPoint: Any?,
    private val roomMembershipObserver: Any?,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    /**
     * Holds providers by position: this node's five, or the first three for presenter factories that read them.
     */
    class MetroFactory(
        @JvmField val matrixClient: Provider<*>,
        @JvmField val joinRoomEntryPoint: Provider<*>,
        @JvmField val shareEntryPoint: Provider<*>,
        @JvmField val roomMembershipObserver: Provider<*>?,
        @JvmField val analyticsService: Provider<*>?,
    ) : Factory<Any> {
        /**
         * Always throws, so nothing may rely on getting a node from invoke.
         */
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")

        /**
         * Leaves roomMembershipObserver and analyticsService null, so readers of those fields must
         * handle null.
         */
        constructor(matrixClient: Provider<*>, joinRoomEntryPoint: Provider<*>, shareEntryPoint: Provider<*>) :
            this(matrixClient, joinRoomEntryPoint, shareEntryPoint, null, null)
    }
}
