package io.element.android.features.joinroom.impl.di

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter
import io.element.android.features.migration.impl.migrations.AppMigration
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
                3 -> DefaultCancelKnockRoom(dependency.invoke() as RustMatrixClient)
                4 -> DefaultForgetRoom(dependency.invoke() as RustMatrixClient)
                5 -> DefaultTemporaryUriDeleter(dependency.invoke() as Context)
                16 -> ContextAppMigration(dependency.invoke() as Context)
                19 -> DefaultRageShake(dependency.invoke() as Context)
                20 -> DefaultScreenshotHolder(dependency.invoke() as Context)
                21, 22 -> DefaultReportRoom(dependency.invoke() as RustMatrixClient)
                25 -> AndroidClipboardHelper(dependency.invoke() as Context)
                26 -> MediaPreProcessorContext(dependency.invoke() as Context)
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

/**
 * The last start-up migration (order 10), on the application [context]: the stores it would bring
 * up to date hold nothing older than this build, so it has nothing to move.
 */
class ContextAppMigration(private val context: Context) : AppMigration {
    override val order: Int = 10

    override suspend fun migrate(isFreshInstall: Boolean) = Unit
}

/** The application [context] as the media pre-processor takes it, for its temporary files. */
class MediaPreProcessorContext(val context: Context)
