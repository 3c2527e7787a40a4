package io.element.android.features.invite.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import okhttp3.Dispatcher

/**
 * Accepts an invite: joins the room on the session's client, clears the invite's notification and
 * forgets it in the seen-invites store.
 * The dependencies are kept as the providers the graph hands over.
 */
class DefaultAcceptInvite(
    private val client: Provider<*>,
    private val joinRoom: Provider<*>,
    private val notificationDrawerManager: Provider<*>,
    private val seenInvitesStore: Provider<*>,
) {
    /**
     * Factory shared by several bindings that take four providers; [classId] selects what [invoke]
     * builds. The three constructors without a classId build the push history service (-1), the
     * notification helpers of the result processor (-2) and the invite-friends use case (-3).
     */
    class MetroFactory : Factory<Any> {
        private val classId: Int
        private val first: Provider<*>
        private val second: Provider<*>
        private val third: Provider<*>
        private val fourth: Provider<*>

        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, classId: Int) {
            this.classId = classId
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
        }

        constructor(
            pushDatabase: Provider<*>,
            systemClock: NoopScreenTracker.MetroFactory,
            coroutineDispatchers: Provider<*>,
            context: Provider<*>,
        ) : this(pushDatabase, systemClock, coroutineDispatchers, context, -1)

        constructor(
            activeNotificationsProvider: DefaultOAuthUrlParser.MetroFactory,
            notificationDisplayer: IgnoredUsersTest.MetroFactory,
            context: Provider<*>,
            stringProvider: DefaultTestPush.MetroFactory,
        ) : this(activeNotificationsProvider, notificationDisplayer, context, stringProvider, -2)

        constructor(
            stringProvider: DefaultTestPush.MetroFactory,
            matrixClient: Provider<*>,
            buildMeta: Provider<*>,
            permalinkBuilder: Provider<*>,
        ) : this(stringProvider, matrixClient, buildMeta, permalinkBuilder, -3)

        override fun invoke(): Any =
            when (classId) {
                -1 -> PushHistoryService(
                    first.invoke() as PushDatabaseImpl,
                    second.invoke()!!,
                    third.invoke() as CoroutineDispatchers,
                    fourth.invoke() as Context,
                )
                // The result processor reads the four helpers from this holder and invokes them.
                -2 -> Dispatcher(first, second, third, fourth, 0)
                -3 -> DefaultInviteFriendsUseCase(matrixClient = second, stringProvider = first, permalinkBuilder = fourth, buildMeta = third)
                1 -> RingingCallNotificationCreator(first, second, third, fourth)
                3, 4 -> LoginModePresenter(first, second, third, fourth, classId)
                0 -> DefaultAcceptInvite(first, second, third, fourth)
                5 -> DefaultMarkRoomAsRead(first, second, third, fourth)
                10 -> PendingIntentFactory(first, second, third, fourth)
                11, 12, 13, 14 -> NotificationActionFactory(classId, first, second, third, fourth)
                else -> error("DefaultAcceptInvite.MetroFactory: no binding for classId $classId")
            }
    }
}

/**
 * Marks a room of the room list as read: read receipt on the session's client (private or not, per
 * the session's preferences) and its notifications cleared.
 */
class DefaultMarkRoomAsRead(
    private val client: Provider<*>,
    private val notificationDrawerManager: Provider<*>,
    private val sessionPreferencesStore: Provider<*>,
    private val dispatchers: Provider<*>,
)

/** Builds the notification of a ringing call: context, session cache, image loader and bitmap loader. */
class RingingCallNotificationCreator(
    private val context: Provider<*>,
    private val matrixClientProvider: Provider<*>,
    private val imageLoaderHolder: Provider<*>,
    private val bitmapLoader: Provider<*>,
)

/** Builds the pending intents that notifications open: context, intent provider, clock and action ids. */
class PendingIntentFactory(
    private val context: Provider<*>,
    private val intentProvider: Provider<*>,
    private val clock: Provider<*>,
    private val actionIds: Provider<*>,
)

/**
 * Builds the actions of a notification; [kind] is the graph's classId (11 to 14), one per kind of
 * action: context, action ids, strings and clock.
 */
class NotificationActionFactory(
    private val kind: Int,
    private val context: Provider<*>,
    private val actionIds: Provider<*>,
    private val stringProvider: Provider<*>,
    private val clock: Provider<*>,
)
