package io.element.android.x.di

import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.SetFactory.Builder
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.features.home.impl.search.GlobalSearchPresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.reflect.KClass

interface AppGraph {
    class Impl {
        class SessionGraphImpl : SessionGraph {
            val appGraphImpl: Impl

            private val matrixClientInstanceProvider: RustMatrixClient

            private val thisGraphInstance: SessionGraphImpl

            private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory

            private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

            private val androidStringProvider: DefaultTestPush.MetroFactory

            private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory

            private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

            private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory

            private val notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory

            private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory

            private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

            private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

            /**
             * Builds the set of notification troubleshoot tests for this session. Every call makes
             * a new set factory, so the singleton below is shared only within the factory returned
             * by that call.
             */
            private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<NotificationTroubleshootTest> {
                // The first argument must equal the number of addProvider calls below, which is
                // eight, and the second the number of collection providers, which is zero. Keep
                // both in step when a test is added or removed.
                val builder = Builder<NotificationTroubleshootTest>(8, 0)
                val appGraphImpl = this.appGraphImpl
                // Each consumer gets its own InstanceFactory over the same application context, so
                // the factories do not depend on each other and can be reordered safely.
                val factory = InstanceFactory(appGraphImpl.contextInstance)
                val provider = appGraphImpl.defaultNotificationChannelsProvider
                val provider1 = appGraphImpl.providesBuildMetaProvider
                val factory1 = InstanceFactory(appGraphImpl.contextInstance)
                val factory2 = InstanceFactory(appGraphImpl.contextInstance)
                val factory3 = DefaultMxcTools.MetroFactory(3)
                val factory4 = DefaultIntentProvider.MetroFactory(factory2, factory3)
                val factory5 = DefaultAcceptInvite.MetroFactory(
                    factory1,
                    factory4,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    10,
                )
                val factory6 = InstanceFactory(appGraphImpl.contextInstance)
                val factory7 = DefaultAcceptInvite.MetroFactory(
                    factory6,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    12,
                )
                val factory8 = InstanceFactory(appGraphImpl.contextInstance)
                val factory9 = DefaultAcceptInvite.MetroFactory(
                    factory8,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    13,
                )
                val factory10 = InstanceFactory(appGraphImpl.contextInstance)
                val factory11 = DefaultMxcTools.MetroFactory(17)
                val factory12 = IgnoredUsersTest.MetroFactory(factory10, defaultBuildVersionSdkIntProvider, factory11)
                val factory13 = InstanceFactory(appGraphImpl.contextInstance)
                val factory14 = DefaultAcceptInvite.MetroFactory(
                    factory13,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    11,
                )
                val factory15 = InstanceFactory(appGraphImpl.contextInstance)
                val factory16 = DefaultAcceptInvite.MetroFactory(
                    factory15,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    14,
                )
                // This factory is passed on as a dependency of the first test. It does not go into
                // the set itself.
                val factory17 = GlobalSearchPresenter.MetroFactory(
                    factory,
                    provider,
                    androidStringProvider,
                    provider1,
                    factory5,
                    factory7,
                    factory9,
                    factory12,
                    factory14,
                    factory16,
                )
                val factory18 = InstanceFactory(appGraphImpl.contextInstance)
                val factory19 = InstanceFactory(appGraphImpl.contextInstance)
                val factory20 = DefaultAudioFocus.MetroFactory(factory19, 29)
                val factory21 = IgnoredUsersTest.MetroFactory(factory18, factory20, 2)
                val provider2 = appGraphImpl.notificationClickHandlerProvider
                // Only providers passed to addProvider become set elements. The many factories
                // built above are never added themselves; they are wired in as dependencies.
                builder.addProvider(
                    NotificationTest.MetroFactory(
                        providesSessionIdProvider,
                        factory17,
                        factory21,
                        provider2,
                        androidStringProvider,
                        defaultEnterpriseServiceProvider,
                    )
                )
                val provider3 = appGraphImpl.defaultPushServiceProvider
                builder.addProvider(
                    CommandParser.MetroFactory(provider3, providesSessionIdProvider, androidStringProvider, 17)
                )
                val factory22 = DefaultOAuthUrlParser.MetroFactory(defaultRotateFirebaseSessionProvider, 26)
                builder.addProvider(
                    MigrationPresenter.MetroFactory(
                        sharedPreferencesFirebaseStoreProvider,
                        factory22,
                        androidStringProvider,
                        16,
                    )
                )
                val provider4 = appGraphImpl.defaultPushServiceProvider
                val provider5 = appGraphImpl.diagnosticPushHandlerProvider
                builder.addProvider(
                    RootNavStateFlowFactory.MetroFactory(
                        providesSessionIdProvider,
                        provider4,
                        provider5,
                        defaultSystemClockProvider,
                        androidStringProvider,
                        2,
                    )
                )
                // This wraps the session's own client, so this test runs against the signed-in
                // session and not an app-wide instance.
                val factory23 = InstanceFactory(matrixClientInstanceProvider)
                builder.addProvider(IgnoredUsersTest.MetroFactory(factory23, androidStringProvider, 0))
                val provider6 = appGraphImpl.defaultPermissionStateProvider
                builder.addProvider(
                    LoginModePresenter.MetroFactory(
                        provider6,
                        defaultBuildVersionSdkIntProvider,
                        androidPermissionActionsProvider,
                        androidStringProvider,
                        6,
                    )
                )
                builder.addProvider(
                    DateFormatterTime.MetroFactory(defaultIsPlayServiceAvailableProvider, androidStringProvider, 21)
                )
                val provider7 = appGraphImpl.providesBuildMetaProvider
                val factory24 = DefaultMxcTools.MetroFactory(28)
                val provider8 = appGraphImpl.defaultPreferencesDataStoreFactoryProvider
                val factory25 = DefaultOAuthRedirectUrlProvider.MetroFactory(provider8, 1)
                val factory26 = DefaultTestPush.MetroFactory(factory24, factory25)
                val provider9 = appGraphImpl.defaultUserPushStoreFactoryProvider
                val factory27 = CommandParser.MetroFactory(provider7, factory26, provider9, 14)
                val factory28 = DefaultOAuthUrlParser.MetroFactory(defaultEnterpriseServiceProvider, 25)
                // Shared single instance for the last troubleshoot test
                val factory29 = singleton(
                    RootNavStateFlowFactory.MetroFactory(
                        sharedPreferencesFirebaseStoreProvider,
                        factory27,
                        defaultIsPlayServiceAvailableProvider,
                        defaultRotateFirebaseSessionProvider,
                        factory28,
                        3,
                    )
                )
                // This is the eighth and last individual provider, which completes the count
                // declared in the Builder.
                builder.addProvider(DateFormatterTime.MetroFactory(factory29, androidStringProvider, 20))
                return builder.build()
            }

            /**
             * Each call returns a new room graph factory bound to this session graph, so room
             * graphs can resolve session-level bindings through it.
             */
            fun getRoomGraphFactory(): RoomGraph.Factory {
                return FactoryImpl(thisGraphInstance)
            }

            /**
             * The map key is the node class and the value is the factory that creates that node.
             */
            override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> {
                return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
            }
        }
    }
}
