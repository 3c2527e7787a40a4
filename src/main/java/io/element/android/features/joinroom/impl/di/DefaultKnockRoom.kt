package io.element.android.features.joinroom.impl.di

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter
import io.element.android.features.migration.impl.migrations.AppMigration03
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Sends a request to join [roomId] to the room's moderators, on [client]. */
class DefaultKnockRoom(private val client: RustMatrixClient) {
    /**
     * Factory shared by several bindings that each take one dependency, the application context or
     * the session's client; [classId] selects what [invoke] builds from it.
     */
    class MetroFactory(
        private val dependency: Provider<*>,
        private val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                0 -> DefaultKnockRoom(dependency.invoke() as RustMatrixClient)
                1 -> DirectLogoutPresenter(dependency.invoke() as RustMatrixClient)
                2 -> RoomListMenuActions(dependency.invoke() as RustMatrixClient)
                3 -> DefaultCancelKnockRoom(dependency.invoke() as RustMatrixClient)
                4 -> DefaultForgetRoom(dependency.invoke() as RustMatrixClient)
                9 -> OnBoardingContextHelper(dependency.invoke() as Context)
                10 -> SessionVerificationHelper(dependency.invoke() as RustMatrixClient)
                16 -> AppMigration03(1, dependency.invoke() as Context)
                18 -> DefaultComputeCacheSizeUseCase(dependency.invoke() as RustMatrixClient)
                19 -> DefaultRageShake(dependency.invoke() as Context)
                20 -> DefaultScreenshotHolder(dependency.invoke() as Context)
                21, 22 -> DefaultReportRoom(dependency.invoke() as RustMatrixClient)
                23 -> ContextIntentResolver(dependency.invoke() as Context)
                25 -> AndroidClipboardHelper(dependency.invoke() as Context)
                26 -> DefaultTemporaryUriDeleter(dependency.invoke() as Context)
                27 -> ClassicAppAccess(dependency.invoke() as Context)
                28 -> DefaultDateTimeObserver(dependency.invoke() as Context)
                else -> error("DefaultKnockRoom.MetroFactory: no binding for classId $classId")
            }
    }
}

/** Withdraws a pending request to join a room, on [client]. */
class DefaultCancelKnockRoom(private val client: RustMatrixClient)

/** Removes a left room from the room list, on [client]. */
class DefaultForgetRoom(private val client: RustMatrixClient)

/** Deletes the temporary files made for media picked to send, from the app's cache, with [context]. */
class DefaultTemporaryUriDeleter(private val context: Context)

/** The room list's context-menu actions (favourite, mark as read or unread) on the session's [client]. */
class RoomListMenuActions(val client: RustMatrixClient)

/** Context the onboarding screen reads its app name and resources from. */
class OnBoardingContextHelper(val context: Context)

/** The session's [client] as the choose-verification-mode screen reads its devices and recovery state from it. */
class SessionVerificationHelper(val client: RustMatrixClient)

/** Tells the developer settings screen how much room the session's caches take, on [client]. */
class DefaultComputeCacheSizeUseCase(val client: RustMatrixClient)

/** Resolves the intents that only need the application [context] (e.g. opening the app's own screens). */
class ContextIntentResolver(val context: Context)

/** Looks for the classic app installed beside this one, through the application [context]. */
class ClassicAppAccess(val context: Context)
