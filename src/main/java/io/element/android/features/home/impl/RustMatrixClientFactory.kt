package io.element.android.features.home.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.matrix.rustcomponents.sdk.Client

/**
 * Makes the session's client; [rustMatrixClientFactory] is the graph's `RustMatrixClient.Factory`
 * and the other providers are the client's settings. They are kept as the providers the graph
 * hands over.
 */
class RustMatrixClientFactory(
    private val cacheDirectory: Provider<*>,
    private val appCoroutineScope: Provider<*>,
    private val coroutineDispatchers: Provider<*>,
    private val sessionStore: Provider<*>,
    private val userAgentProvider: Provider<*>,
    private val userCertificatesProvider: Provider<*>,
    private val analyticsService: Provider<*>,
    private val featureFlagService: Provider<*>,
    private val clientBuilderProvider: Provider<*>,
    private val proxyProvider: Provider<*>,
    private val sessionDelegate: Provider<*>,
    private val rustMatrixClientFactory: Provider<*>,
) {
    /** Wraps the SDK [client] of a signed-in or restored session into the session's client. */
    fun create(client: Client): RustMatrixClient = (rustMatrixClientFactory.invoke() as RustMatrixClient.Factory).create(client)
}
