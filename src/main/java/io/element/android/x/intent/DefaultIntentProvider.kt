package io.element.android.x.intent

import android.content.Context
import androidx.webkit.internal.AssetHelper
import androidx.work.impl.WorkManagerImpl
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.UserListDataSource
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.pushproviders.firebase.DefaultIsPlayServiceAvailable
import io.element.android.libraries.sessionstorage.impl.impl.SessionDatabaseImpl
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService

/** Makes the intents that open the app's screens, with the app's context and the deep link creator. */
class DefaultIntentProvider(
    private val context: Context,
    private val deepLinkCreator: Any?,
) {
    /**
     * Factory shared by several bindings, each from the app's [context]; [classId] selects what [invoke] builds.
     * The two-provider form builds the intent provider itself.
     */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val context: Provider<*>
        @JvmField val deepLinkCreator: Provider<*>?

        constructor(context: Provider<*>, classId: Int) {
            this.classId = classId
            this.context = context
            this.deepLinkCreator = null
        }

        constructor(context: Provider<*>, deepLinkCreator: Provider<*>) {
            this.classId = 0
            this.context = context
            this.deepLinkCreator = deepLinkCreator
        }

        override fun invoke(): Any {
            // Every binding but 8 takes the app's context; 8 takes the session's client.
            if (classId == 8) return UserListDataSource(context.invoke() as RustMatrixClient)
            val context = context.invoke() as Context
            return when (classId) {
                1 -> PushDatabaseImpl(context)
                2 -> AssetHelper(context)
                3 -> RetrofitFactory(context)
                4 -> DefaultFetchPushForegroundServiceManager(context)
                5 -> DefaultIsPlayServiceAvailable(context)
                6 -> SessionDatabaseImpl(context)
                9 -> WorkManagerImpl(context)
                10 -> DefaultAppForegroundStateService(context)
                else -> DefaultIntentProvider(context, deepLinkCreator?.invoke())
            }
        }
    }
}
