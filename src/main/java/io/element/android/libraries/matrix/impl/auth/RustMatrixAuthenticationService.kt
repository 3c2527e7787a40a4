package io.element.android.libraries.matrix.impl.auth

import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.RustMatrixClientFactory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.buildWithQrCode

/**
 * Accounts and sign-in through the SDK: [changeServer] picks the homeserver, [register] makes an account there and
 * [login] signs in to it; the signed-in client is [loggedInClient].
 */
class RustMatrixAuthenticationService {
    private var client: Client? = null
    private var sessionStore: DatabaseSessionStore? = null
    private var rustMatrixClientFactory: RustMatrixClientFactory? = null

    /** The graph's form: [sessionStore] keeps the sessions that [login] opens. */
    constructor(
        sessionPathsFactory: Any,
        dispatchers: CoroutineDispatchers,
        sessionStore: DatabaseSessionStore,
        rustMatrixClientFactory: RustMatrixClientFactory,
        passphraseGenerator: Any,
        oAuthConfigurationProvider: Any,
        enterpriseService: DefaultEnterpriseService,
        featureFlagService: DefaultFeatureFlagService,
        sessionDelegate: Any,
    ) : this() {
        this.sessionStore = sessionStore
        this.rustMatrixClientFactory = rustMatrixClientFactory
    }

    constructor()

    var loggedInClient: Client? = null
        private set

    suspend fun changeServer(homeserverUrl: String, syncPreviousSlidingSyncProxy: Boolean): Result<Unit> = runCatching {
        client = ClientBuilder().serverNameOrHomeserverUrl(homeserverUrl).build()
    }

    suspend fun register(username: String, password: String, displayName: String): Result<Unit> = runCatching {
        checkNotNull(client) { "No homeserver chosen" }.register(username, password, displayName)
    }

    /** Signs in on [homeserverUrl] (the chosen server's client when it is that one) and gives the user id. */
    suspend fun login(username: String, password: String, deviceId: String?, homeserverUrl: String): Result<String> = runCatching {
        val c = client?.takeIf { it.homeserver() == homeserverUrl } ?: ClientBuilder().serverNameOrHomeserverUrl(homeserverUrl).build()
        c.login(username, password, null, deviceId)
        client = c
        loggedInClient = c
        sessionStore?.addSession(SessionData(c.userId(), c.accessToken()))
        c.userId()
    }

    /** Signs in with the QR code [qrCodeData] that another signed-in device shows, and gives the user id. */
    suspend fun loginWithQrCode(qrCodeData: String): Result<String> = runCatching {
        val c = ClientBuilder().buildWithQrCode(qrCodeData)
        client = c
        loggedInClient = c
        sessionStore?.addSession(SessionData(c.userId(), c.accessToken()))
        c.userId()
    }

    /** The client of the stored session [sessionId]: the signed-in one, or one signed in again with its access token. */
    suspend fun restoreSession(sessionId: String): Result<RustMatrixClient> = runCatching {
        val session = checkNotNull(sessionStore?.getSession(sessionId)) { "No stored session $sessionId" }
        val signedIn = loggedInClient?.takeIf { runCatching { it.userId() }.getOrNull() == sessionId }
        val c = signedIn ?: ClientBuilder().serverNameOrHomeserverUrl("https://" + sessionId.substringAfter(':')).build().also {
            it.restoreSession(session.userId, session.accessToken)
        }
        checkNotNull(rustMatrixClientFactory) { "No client factory" }.create(c)
    }
}
