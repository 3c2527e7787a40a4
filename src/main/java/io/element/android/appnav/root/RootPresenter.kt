package io.element.android.appnav.root

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Several presenters merged into one class: [classId] says which one an instance is, and the five slots hold its
 * dependencies by position (named after the root presenter's, classId 0: crash and rageshake detection, the app
 * error state, analytics and the SDK metadata).
 */
class RootPresenter(
    @JvmField val crashDetectionPresenter: Any?,
    @JvmField val rageshakeDetectionPresenter: Any?,
    @JvmField val appErrorStateService: Any?,
    @JvmField val analyticsService: Any?,
    @JvmField val sdkMetadata: Any?,
    @JvmField val classId: Int = 0,
) {
    /** Factory shared by several bindings; [classId] selects what [invoke] builds from the five providers. */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val first: Provider<*>
        @JvmField val second: Provider<*>
        @JvmField val third: Provider<*>
        @JvmField val fourth: Provider<*>
        @JvmField val fifth: Provider<*>

        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>, classId: Int) {
            this.classId = classId
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
            this.fifth = fifth
        }

        /** Builds the classic app connection, the one binding of this factory without an id. */
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) :
            this(first, second, third, fourth, fifth, CLASSIC_CONNECTION)

        override fun invoke(): Any =
            when (classId) {
                CLASSIC_CONNECTION -> DefaultElementClassicConnection(
                    first.invoke(),
                    second.invoke() as CoroutineScope,
                    third.invoke() as RustMatrixAuthenticationService,
                    fourth.invoke(),
                    fifth.invoke() as CoroutineDispatchers,
                )
                1 -> DefaultElementCallEntryPoint(
                    first.invoke() as Context,
                    second.invoke() as DefaultActiveCallManager,
                    third.invoke()!!,
                    fourth.invoke() as DefaultFeatureFlagService,
                    fifth.invoke() as CoroutineScope,
                )
                5 -> DefaultDateFormatter(
                    first.invoke()!!,
                    second.invoke()!!,
                    third.invoke() as DefaultDateFormatterDay,
                    fourth.invoke() as DateFormatterTime,
                    fifth.invoke() as DateFormatterTime,
                )
                6 -> FullScreenIntentPermissionsPresenter(
                    first.invoke(),
                    second.invoke(),
                    third.invoke() as BuildMeta,
                    fourth.invoke(),
                    fifth.invoke() as DefaultPreferencesDataStoreFactory,
                )
                // The notification renderer: displayer, notification data factory, enterprise service, session
                // store and analytics, in the three slots of the merged holder.
                7 -> RoomSyncSubscriber(first.invoke(), second.invoke(), listOf(third.invoke(), fourth.invoke(), fifth.invoke()))
                // 0, the root presenter, and 4, the start chat presenter, are presenters of this class.
                else -> RootPresenter(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke(), classId)
            }

        private companion object {
            const val CLASSIC_CONNECTION = -1
        }
    }
}

/** Presents whether the app may show full screen intents (incoming calls), from the API level, the build and the system. */
class FullScreenIntentPermissionsPresenter(
    private val buildVersionSdkInt: Any?,
    private val externalIntentLauncher: Any?,
    private val buildMeta: BuildMeta,
    private val notificationManagerCompat: Any?,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
) : Presenter<Boolean> {
    /** True when full screen intents may show: always before Android 14, from then on when the system allows them. */
    @Composable
    override fun present(): Boolean {
        val context = LocalContext.current
        return remember {
            (buildVersionSdkInt as? Int ?: Build.VERSION.SDK_INT) < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                (notificationManagerCompat as? NotificationManagerCompat ?: NotificationManagerCompat.from(context)).canUseFullScreenIntent()
        }
    }
}
