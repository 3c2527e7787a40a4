/*
 * Declares the push handler's twelve dependencies and a Metro factory that serves two unrelated
 * bindings: the push handler and the bug reporter. Each secondary constructor stores its twelve
 * providers as a list in argument order and fixes classId. Each invoke call resolves every
 * provider, then casts the values by position into the chosen constructor. Because list position
 * alone maps values to parameters, adding or reordering a dependency means changing the
 * constructor, the list and the cast index together.
 */
package io.element.android.libraries.push.impl.push

import android.content.Context
import io.element.android.appnav.session.MatrixSessionCache
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.test.DefaultPushClientSecret
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** Handles a push received from a push provider: records it, then resolves and shows what it notifies. */
class DefaultPushHandler(
    private val incrementPushDataStore: Any,
    private val pushClientSecret: DefaultPushClientSecret,
    private val buildMeta: BuildMeta,
    private val diagnosticPushHandler: DiagnosticPushHandler,
    private val pushHistoryService: PushHistoryService,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val analyticsService: AnalyticsService,
    private val systemClock: Any,
    private val workManagerScheduler: DefaultWorkManagerScheduler,
    private val syncPendingNotificationsRequestBuilderFactory: DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl,
    private val notificationResultProcessor: DefaultNotificationResultProcessor,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    /**
     * Factory shared by two twelve-provider bindings, told apart by the first parameter's type: the
     * push data store factory builds the push handler, the application context the bug reporter.
     */
    class MetroFactory : Factory<Any> {
        /**
         * 0 selects the push handler and 1 the bug reporter; only the two constructors set it.
         */
        @JvmField val classId: Int
        /**
         * Always twelve entries, and index i feeds constructor parameter i in invoke.
         */
        @JvmField val providers: List<Provider<*>>

        /**
         * Kotlin picks this overload when the first argument is a
         * DefaultOAuthUrlParser.MetroFactory; that factory is stored as the provider of the
         * untyped incrementPushDataStore.
         */
        constructor(
            incrementPushDataStore: DefaultOAuthUrlParser.MetroFactory,
            pushClientSecret: Provider<*>,
            buildMeta: Provider<*>,
            diagnosticPushHandler: Provider<*>,
            pushHistoryService: Provider<*>,
            userPushStoreFactory: Provider<*>,
            analyticsService: Provider<*>,
            systemClock: Provider<*>,
            workManagerScheduler: Provider<*>,
            syncPendingNotificationsRequestBuilderFactory: Provider<*>,
            notificationResultProcessor: Provider<*>,
            coroutineDispatchers: Provider<*>,
        ) {
            classId = 0
            // The order here must match p[0] to p[11] in the classId 0 branch; for example,
            // pushHistoryService sits at index 4 and is cast to PushHistoryService there.
            providers = listOf(
                incrementPushDataStore, pushClientSecret, buildMeta, diagnosticPushHandler, pushHistoryService, userPushStoreFactory,
                analyticsService, systemClock, workManagerScheduler, syncPendingNotificationsRequestBuilderFactory,
                notificationResultProcessor, coroutineDispatchers,
            )
        }

        /**
         * Kotlin picks this overload when the first argument is an InstanceFactory, which supplies
         * the Context for the bug reporter.
         */
        constructor(
            context: InstanceFactory<*>,
            appCoroutineScope: Provider<*>,
            screenshotHolder: Provider<*>,
            crashDataStore: Provider<*>,
            coroutineDispatchers: Provider<*>,
            okHttpClient: Provider<*>,
            userAgentProvider: Provider<*>,
            sessionStore: Provider<*>,
            buildMeta: Provider<*>,
            bugReporterUrlProvider: Provider<*>,
            sdkMetadata: Provider<*>,
            matrixClientProvider: Provider<*>,
        ) {
            classId = 1
            // The order must match the bug reporter branch: for example, index 6 is the user agent
            // provider, and index 11, matrixClientProvider, is cast there to MatrixSessionCache.
            providers = listOf(
                context, appCoroutineScope, screenshotHolder, crashDataStore, coroutineDispatchers, okHttpClient, userAgentProvider,
                sessionStore, buildMeta, bugReporterUrlProvider, sdkMetadata, matrixClientProvider,
            )
        }

        /** Each call builds a new instance, invoking the providers in argument order. */
        override fun invoke(): Any {
            // All twelve providers are invoked in list order before anything is constructed. A
            // null from any of them throws NullPointerException through !!. A value of the wrong
            // type only fails as a ClassCastException at the casts below, at invoke time.
            val p = providers.map { it()!! }
            // Any classId other than 0 builds the bug reporter; since the constructors set only 0
            // or 1, there are just these two outcomes.
            return when (classId) {
                // p[0] and p[7] are passed uncast because the matching parameters,
                // incrementPushDataStore and systemClock, are typed Any.
                0 -> DefaultPushHandler(
                    p[0],
                    p[1] as DefaultPushClientSecret,
                    p[2] as BuildMeta,
                    p[3] as DiagnosticPushHandler,
                    p[4] as PushHistoryService,
                    p[5] as DefaultUserPushStoreFactory,
                    p[6] as AnalyticsService,
                    p[7],
                    p[8] as DefaultWorkManagerScheduler,
                    p[9] as DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl,
                    p[10] as DefaultNotificationResultProcessor,
                    p[11] as CoroutineDispatchers,
                )
                else -> DefaultBugReporter(
                    p[0] as Context,
                    p[1] as CoroutineScope,
                    p[2] as DefaultScreenshotHolder,
                    p[3] as PreferencesCrashDataStore,
                    p[4] as CoroutineDispatchers,
                    p[5] as OkHttpClient,
                    p[6] as DefaultUserAgentProvider,
                    p[7] as DatabaseSessionStore,
                    p[8] as BuildMeta,
                    p[9] as DefaultBugReporterUrlProvider,
                    p[10] as RustSdkMetadata,
                    p[11] as MatrixSessionCache,
                )
            }
        }
    }
}
