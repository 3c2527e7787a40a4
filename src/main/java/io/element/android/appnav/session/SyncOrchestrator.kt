/*
 * Starts a session's sync. MatrixSessionCache asks the Factory for an orchestrator for each
 * restored client, and Impl fills the other four dependencies from provider fields of a
 * NotLoggedInFlowNode.MetroFactory, casting each value. start only asks the client to begin
 * syncing.
 */
package io.element.android.appnav.session

import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService

/** Keeps one session's client syncing with its homeserver. */
class SyncOrchestrator(
    private val matrixClient: RustMatrixClient,
    private val appForegroundStateService: DefaultAppForegroundStateService,
    private val networkMonitor: Any?,
    private val dispatchers: CoroutineDispatchers,
    private val analyticsService: AnalyticsService,
) {
    /** Starts the client's sync. */
    fun start() {
        // Runs right after MatrixSessionCache stores a restored client, so a client served from
        // its cache is not started again.
        matrixClient.startSync()
    }

    fun interface Factory {
        fun create(matrixClient: RustMatrixClient): SyncOrchestrator

        /** Builds the orchestrator of a client from the providers that [delegateFactory] holds. */
        class Impl(private val delegateFactory: NotLoggedInFlowNode.MetroFactory) : Factory {
            /**
             * Each call makes a new orchestrator; a provider that yields another type fails here
             * with a ClassCastException.
             */
            override fun create(matrixClient: RustMatrixClient): SyncOrchestrator =
                SyncOrchestrator(
                    matrixClient,
                    delegateFactory.imageLoaderHolder.invoke() as DefaultAppForegroundStateService,
                    delegateFactory.analyticsColdStartWatcher.invoke(),
                    delegateFactory.featureFlagService.invoke() as CoroutineDispatchers,
                    delegateFactory.announcementService.invoke() as AnalyticsService,
                )
        }
    }
}
