/*
 * Holds the global search presenter, which keeps its ten dependencies as unresolved providers, and
 * a factory that builds one of three objects from ten providers. The constructor called fixes
 * classId and the order of the providers in p. invoke then switches on classId, resolves the
 * providers by index and casts the results to the parameter types of the class it builds. A
 * provider that gives the wrong type fails at the cast, and one that gives null fails at a
 * non-null assertion.
 */
package io.element.android.features.home.impl.search

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.RingingCallNotificationCreator
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DefaultNotificationBitmapLoader
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Searches the session's rooms and users from the home screen. The dependencies are kept as the
 * providers the graph hands over.
 */
class GlobalSearchPresenter(
    private val roomListService: Provider<*>,
    private val roomListSearchDataSource: Provider<*>,
    private val featureFlagService: Provider<*>,
    private val roomLatestEventFormatter: Provider<*>,
    private val dateFormatter: Provider<*>,
    private val fileSizeFormatter: Provider<*>,
    private val permalinkParser: Provider<*>,
    private val coroutineDispatchers: Provider<*>,
    private val matrixClient: Provider<*>,
    private val userRepository: Provider<*>,
) {
    /**
     * Factory shared by three bindings that take ten providers; the constructor used, told apart by
     * parameter types, selects what [invoke] builds: 0 the notification creator, 1 the active call
     * manager, 2 the global search presenter.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Set once by the constructor used, to 0, 1 or 2. invoke reads it to choose what to build.
         */
        private val classId: Int
        /**
         * The ten providers in constructor order. invoke reads them by index, so p[i] must stay
         * the i-th parameter.
         */
        private val p: Array<Provider<*>>

        /**
         * Chosen when the third argument is a DefaultTestPush.MetroFactory. This constructor leads
         * invoke to build a DefaultNotificationCreator.
         */
        constructor(
            context: Provider<*>,
            notificationChannels: Provider<*>,
            stringProvider: DefaultTestPush.MetroFactory,
            buildMeta: Provider<*>,
            part10: DefaultAcceptInvite.MetroFactory,
            part12: DefaultAcceptInvite.MetroFactory,
            part13: DefaultAcceptInvite.MetroFactory,
            bitmapLoader: Provider<*>,
            part11: DefaultAcceptInvite.MetroFactory,
            part14: DefaultAcceptInvite.MetroFactory,
        ) {
            classId = 0
            // This order is the argument order invoke uses. For example, p[7], the bitmapLoader,
            // is cast to DefaultNotificationBitmapLoader as the eighth argument.
            p = arrayOf(context, notificationChannels, stringProvider, buildMeta, part10, part12, part13, bitmapLoader, part11, part14)
        }

        /**
         * Chosen when the third argument is a CommandParser.MetroFactory and the fourth a
         * DefaultAcceptInvite.MetroFactory. This constructor leads invoke to build a
         * DefaultActiveCallManager.
         */
        constructor(
            context: Provider<*>,
            appCoroutineScope: Provider<*>,
            callNotificationHelper: CommandParser.MetroFactory,
            ringingCallNotificationCreator: DefaultAcceptInvite.MetroFactory,
            notificationManagerCompat: Provider<*>,
            matrixClientProvider: Provider<*>,
            currentCallService: Provider<*>,
            appForegroundStateService: Provider<*>,
            imageLoaderHolder: Provider<*>,
            systemClock: Provider<*>,
        ) {
            classId = 1
            p = arrayOf(
                context, appCoroutineScope, callNotificationHelper, ringingCallNotificationCreator, notificationManagerCompat,
                matrixClientProvider, currentCallService, appForegroundStateService, imageLoaderHolder, systemClock,
            )
        }

        /**
         * Chosen when the second argument is a DefaultAudioFocus.MetroFactory and the others are
         * plain providers.
         */
        constructor(
            roomListService: Provider<*>,
            roomListSearchDataSource: DefaultAudioFocus.MetroFactory,
            featureFlagService: Provider<*>,
            roomLatestEventFormatter: Provider<*>,
            dateFormatter: Provider<*>,
            fileSizeFormatter: Provider<*>,
            permalinkParser: Provider<*>,
            coroutineDispatchers: Provider<*>,
            matrixClient: Provider<*>,
            userRepository: Provider<*>,
        ) {
            classId = 2
            // Kept in the order GlobalSearchPresenter takes them, since invoke passes p[0] to p[9]
            // straight through.
            p = arrayOf(
                roomListService, roomListSearchDataSource, featureFlagService, roomLatestEventFormatter, dateFormatter,
                fileSizeFormatter, permalinkParser, coroutineDispatchers, matrixClient, userRepository,
            )
        }

        /**
         * For classId 0 and 1, each call resolves all ten providers again, in index order, and
         * builds a new object; nothing is cached between calls. Any other classId builds a
         * GlobalSearchPresenter that gets the ten providers unresolved.
         */
        override fun invoke(): Any =
            when (classId) {
                // Positions 4, 5, 6, 8 and 9 are only checked with !!, which throws
                // NullPointerException when a provider gives null.
                0 -> DefaultNotificationCreator(
                    p[0].invoke() as Context,
                    p[1].invoke() as DefaultNotificationChannels,
                    p[2].invoke() as AndroidStringProvider,
                    p[3].invoke() as BuildMeta,
                    p[4].invoke()!!,
                    p[5].invoke()!!,
                    p[6].invoke()!!,
                    p[7].invoke() as DefaultNotificationBitmapLoader,
                    p[8].invoke()!!,
                    p[9].invoke()!!,
                )
                // Positions 2, 7 and 9 are only null-checked. The others are cast, so a provider
                // of the wrong type throws ClassCastException here.
                1 -> DefaultActiveCallManager(
                    p[0].invoke() as Context,
                    p[1].invoke() as CoroutineScope,
                    p[2].invoke()!!,
                    p[3].invoke() as RingingCallNotificationCreator,
                    p[4].invoke() as NotificationManagerCompat,
                    p[5].invoke() as MatrixClientProvider,
                    p[6].invoke() as DefaultCurrentCallService,
                    p[7].invoke()!!,
                    p[8].invoke() as DefaultImageLoaderHolder,
                    p[9].invoke()!!,
                )
                else -> GlobalSearchPresenter(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9])
            }
    }
}
