package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterMonth
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultCallNotificationEventResolver
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope

/** Registers the session's pusher for push notifications with the push gateway, under the app's client secret. */
class DefaultPusherSubscriber(
    private val buildMeta: BuildMeta,
    private val pushClientSecret: Any,
    private val userPushStoreFactory: Any,
)

/** Shows a missed-call notification when a ringing call ([callNotificationEventResolver]) was not answered. */
class DefaultOnMissedCallNotificationHandler(
    private val matrixClientProvider: Any,
    private val notificationDrawerManager: Any,
    private val callNotificationEventResolver: Any,
)

/** Checks which push provider [pushService] uses for the session [sessionId]. */
class CurrentPushProviderTest(
    private val pushService: Any,
    private val sessionId: UserId,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest

/** Moves the session's media preview settings from the app's settings ([appPreferencesStore]) to the homeserver's account data ([mediaPreviewService]). */
class MediaPreviewConfigMigration(
    private val mediaPreviewService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val sessionCoroutineScope: CoroutineScope,
)

/** Reads the slash commands ("/me", "/shrug", ...) typed into the message composer. */
class CommandParser {
    /** Factory shared by bindings of three dependencies; [classId] picks what [invoke] builds from [first], [second] and [third]. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            1 -> MediaPreviewConfigMigration(first.invoke()!!, second.cast(), third.cast())
            2 -> AminDuressStore(first.cast(), second.cast(), third.cast())
            3 -> DefaultPinCodeManager(first.cast(), second.cast(), third.cast())
            4 -> AccountProviderDataSource(first.cast(), second.cast(), third.cast())
            // The presenters merged into RootPresenter: 7 labs, 8 media settings, 9 crash detection, 10 rageshake
            // detection, 11 secure backup root; RootPresenter's classId is 100 + this factory's.
            7, 8, 9, 10, 11 -> RootPresenter(first.invoke(), second.invoke(), third.invoke(), null, null, 100 + classId)
            12 -> DefaultDateFormatterMonth(first.cast(), second.cast(), third.cast())
            13 -> (first.invoke() as DefaultSessionPreferencesStoreFactory).get(second.cast(), third.cast())
            14 -> DefaultPusherSubscriber(first.cast(), second.invoke()!!, third.invoke()!!)
            15 -> DefaultCallNotificationEventResolver(first.cast(), second.cast(), third.cast())
            16 -> DefaultOnMissedCallNotificationHandler(first.invoke()!!, second.invoke()!!, third.invoke()!!)
            17 -> CurrentPushProviderTest(first.invoke()!!, second.cast(), third.cast())
            18 -> DefaultSessionObserver(first.cast(), second.cast(), third.cast())
            else -> error("CommandParser.MetroFactory: no binding for classId $classId")
        }
    }
}
