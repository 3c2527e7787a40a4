package io.element.android.appnav.intent

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.features.login.impl.screens.aminregister.AminRegisterPresenter
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.io.files.NioMover

/** Tells what an incoming intent asks for: a deep link, a login link, an OAuth redirect, a permalink or a share. */
class IntentResolver(
    private val deepLinkParser: Any?,
    private val loginIntentResolver: Any?,
    private val oauthIntentResolver: Any?,
    private val permalinkParser: Any?,
    private val contextIntentResolver: Any?,
) {
    /** Factory shared by several bindings; [classId] selects what [invoke] builds from the providers. */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val first: Provider<*>
        @JvmField val second: Provider<*>
        @JvmField val third: Provider<*>
        @JvmField val fourth: Provider<*>
        @JvmField val fifth: Provider<*>?

        /** Builds the intent resolver from its five resolvers. */
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) {
            classId = INTENT_RESOLVER
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
            this.fifth = fifth
        }

        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, classId: Int) {
            this.classId = classId
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
            this.fifth = null
        }

        override fun invoke(): Any =
            when (classId) {
                INTENT_RESOLVER -> IntentResolver(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth?.invoke())
                2 -> AminRegisterPresenter(
                    first.invoke() as NioMover,
                    second.invoke() as RustMatrixAuthenticationService,
                    third.invoke() as AccountProviderDataSource,
                    fourth.invoke() as SaveAccountProviderToHistory,
                )
                4 -> ComputeCacheSizeUseCase(first.invoke(), second.invoke(), third.invoke(), fourth.invoke())
                5 -> RoomMemberDetailsPresenterFactory(first.invoke(), second.invoke(), third.invoke(), fourth.invoke())
                6 -> ShareMediaSender(first.invoke(), second.invoke(), third.invoke(), fourth.invoke())
                7 -> NotificationDataFactory(first.invoke(), second.invoke(), third.invoke(), fourth.invoke())
                8 -> RoomGroupMessageCreator(first.invoke(), second.invoke(), third.invoke(), fourth.invoke())
                else -> TroubleshootTestSuite(first.invoke(), second.invoke() as Set<*>, third.invoke(), fourth.invoke())
            }

        private companion object {
            const val INTENT_RESOLVER = -1
        }
    }
}

/** Works out the size of the app's caches: context, client, dispatchers and the file size formatter. */
class ComputeCacheSizeUseCase(val context: Any?, val matrixClient: Any?, val dispatchers: Any?, val fileSizeFormatter: Any?)

/** Makes a room member's details presenter: the room, the member actions, encryption and the clipboard. */
class RoomMemberDetailsPresenterFactory(val room: Any?, val memberActions: Any?, val encryptionService: Any?, val clipboardHelper: Any?)

/** Sends media shared into the app: the optimizer, its config, the open rooms and the build. */
class ShareMediaSender(val mediaOptimizer: Any?, val mediaOptimizationConfigProviderFactory: Any?, val activeRoomsHolder: Any?, val buildMetaHelper: Any?)

/** Makes the data of shown notifications: creator, message creator, summary formatter and the active notifications. */
class NotificationDataFactory(val notificationCreator: Any?, val roomGroupMessageCreator: Any?, val summaryGroupMessageCreator: Any?, val activeNotificationsProvider: Any?)

/** Makes a room's message notification: bitmap loader, strings, notification creator and the session names. */
class RoomGroupMessageCreator(val bitmapLoader: Any?, val stringProvider: Any?, val notificationCreator: Any?, val sessionNames: Any?)

/** The notification troubleshoot tests of a session, with the push store and analytics. */
class TroubleshootTestSuite(val sessionId: Any?, val tests: Set<*>, val userPushStore: Any?, val analyticsService: Any?)
