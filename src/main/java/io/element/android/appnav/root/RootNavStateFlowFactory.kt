package io.element.android.appnav.root

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.eventformatter.impl.DefaultTimelineEventFormatter
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** What the root shows: the signed-in session, or none ([sessionId] null). */
data class RootNavState(val sessionId: String?)

/** Makes the flow of [RootNavState]: the most recently stored session, or none, as the stored sessions change. */
class RootNavStateFlowFactory(
    private val sessionStore: DatabaseSessionStore,
    private val cacheService: DefaultCacheService,
    private val matrixSessionCache: MatrixSessionCache,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val sessionPreferencesStoreFactory: DefaultSessionPreferencesStoreFactory,
) {
    fun create(): Flow<RootNavState> =
        sessionStore.sessionsFlow()
            .map { sessions -> RootNavState(sessions.lastOrNull()?.userId) }
            .distinctUntilChanged()

    /** Factory shared by several bindings; [classId] selects what [invoke] builds from the five providers. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val fourth: Provider<*>,
        @JvmField val fifth: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                0 -> RootNavStateFlowFactory(
                    first.invoke() as DatabaseSessionStore,
                    second.invoke() as DefaultCacheService,
                    third.invoke() as MatrixSessionCache,
                    fourth.invoke() as DefaultImageLoaderHolder,
                    fifth.invoke() as DefaultSessionPreferencesStoreFactory,
                )
                // The timeline event formatter, from the strings, the build meta and the three content formatters.
                1 -> DefaultTimelineEventFormatter(
                    first.invoke() as AndroidStringProvider,
                    second.invoke() as BuildMeta,
                    third.invoke(),
                    fourth.invoke(),
                    fifth.invoke(),
                )
                // The push loop test of the notification troubleshooter: session id, push service, diagnostic push
                // handler, clock and strings.
                2 -> PushLoopbackTest(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke() as AndroidStringProvider)
                // The Firebase push provider: its store, the pusher subscriber, the Play services check, the session
                // rotation and the gateway.
                else -> FirebasePushProvider(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke())
            }
    }
}

/** The notification troubleshooter's push loop test: it needs the session, the push service and handler, a clock and strings. */
class PushLoopbackTest(
    private val sessionId: Any?,
    private val pushService: Any?,
    private val diagnosticPushHandler: Any?,
    private val clock: Any?,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest

/** The Firebase push provider, the one element of the push providers set. */
class FirebasePushProvider(
    private val firebaseStore: Any?,
    private val pusherSubscriber: Any?,
    private val isPlayServiceAvailable: Any?,
    private val rotateFirebaseSession: Any?,
    private val firebaseGateway: Any?,
)
