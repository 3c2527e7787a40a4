/*
 * Holds the ignored-users troubleshoot test and a MetroFactory that builds four products from
 * shared slots. The three-provider constructor always sets the bitmap-loader id. The two-provider
 * constructor takes its id from the caller. invoke casts each slot to the chosen constructor's
 * types, so a wrong id or type fails only when invoke runs, never at construction.
 */
package io.element.android.libraries.push.impl.troubleshoot

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Checks whether the session ignores users, whose messages then never notify. */
class IgnoredUsersTest(
    private val matrixClient: RustMatrixClient,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest {
    /**
     * Factory shared by several bindings. The three-provider form builds the notification bitmap
     * loader; the other form builds the binding that [classId] names from its two providers.
     */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        /**
         * The first slot, whatever its name: a Context for ids -1, 2 and 3, but the matrix client
         * for id 0.
         */
        @JvmField val context: Provider<*>
        /**
         * The sdk-int provider for -1, the string provider for 0, the notification manager for 2
         * and the preferences data store factory for 3.
         */
        @JvmField val second: Provider<*>
        /**
         * Null unless the three-provider constructor ran; only the bitmap-loader branch reads it.
         */
        @JvmField val third: Provider<*>?

        constructor(context: Provider<*>, sdkIntProvider: Provider<*>, imageLoaderProvider: Provider<*>) {
            classId = BITMAP_LOADER
            this.context = context
            second = sdkIntProvider
            third = imageLoaderProvider
        }

        constructor(context: Provider<*>, second: Provider<*>, classId: Int) {
            this.classId = classId
            this.context = context
            this.second = second
            third = null
        }

        override fun invoke(): Any =
            when (classId) {
                // A two-provider factory given id -1 reaches here with third null, and third!!
                // then throws NullPointerException.
                BITMAP_LOADER -> DefaultNotificationBitmapLoader(context() as Context, second()!!, third!!()!!)
                0 -> IgnoredUsersTest(context() as RustMatrixClient, second() as AndroidStringProvider)
                2 -> DefaultNotificationDisplayer(context() as Context, second() as NotificationManagerCompat)
                3 -> DefaultUserPushStoreFactory(context() as Context, second() as DefaultPreferencesDataStoreFactory)
                else -> error("IgnoredUsersTest.MetroFactory: no binding for classId $classId")
            }

        private companion object {
            const val BITMAP_LOADER = -1
        }
    }
}
