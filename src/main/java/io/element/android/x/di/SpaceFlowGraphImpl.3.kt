package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.features.home.impl.search.GlobalSearchPresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

/**
 * Part of the AppGraph implementation for the space flow graph.
 * It builds the set of notification troubleshoot test providers,
 * wiring each test to its dependencies from the room, session and app graphs.
 */
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
    /**
     * These four are lateinit and are read by getSetOfNotificationTroubleshootTestProvider, so
     * they must be assigned before that method runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

    /**
     * Every call builds a fresh provider graph, so the singleton wrapper below is shared only
     * within one returned set, never across two calls.
     */
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
        // Sized for eight individual providers and no collection providers, matching the eight
        // addProvider calls below; keep both counts in step when adding or removing a
        // contribution.
        val builder = SetFactory.Builder<Any>(8, 0)
        // The field is copied to a local once so that the long chains below resolve the app and
        // session graphs through the same reference.
        val roomGraphImpl = this.roomGraphImpl
        // Each InstanceFactory here and below wraps the same context object, so every consumer
        // receives that one instance rather than a new one.
        val contextFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val notificationChannelsProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationChannelsProvider
        val buildMetaProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val contextFactory1 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val contextFactory2 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val mxcToolsFactory3 = DefaultMxcTools.MetroFactory(3)
        val intentProviderFactory = DefaultIntentProvider.MetroFactory(contextFactory2, mxcToolsFactory3)
        val acceptInviteFactory10 = DefaultAcceptInvite.MetroFactory(contextFactory1, intentProviderFactory,
            defaultSystemClockProvider, notificationActionIdsProvider, 10)
        val contextFactory3 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val acceptInviteFactory12 = DefaultAcceptInvite.MetroFactory(contextFactory3,
            notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 12)
        val contextFactory4 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val acceptInviteFactory13 = DefaultAcceptInvite.MetroFactory(contextFactory4,
            notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 13)
        val contextFactory5 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val mxcToolsFactory17 = DefaultMxcTools.MetroFactory(17)
        val ignoredUsersTestFactory = IgnoredUsersTest.MetroFactory(contextFactory5,
            defaultBuildVersionSdkIntProvider, mxcToolsFactory17)
        val contextFactory6 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val acceptInviteFactory11 = DefaultAcceptInvite.MetroFactory(contextFactory6,
            notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 11)
        val contextFactory7 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val acceptInviteFactory14 = DefaultAcceptInvite.MetroFactory(contextFactory7,
            notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 14)
        // This factory takes ten dependencies, including the five DefaultAcceptInvite factories
        // and one IgnoredUsersTest factory built above, so those must exist before this line.
        val globalSearchFactory = GlobalSearchPresenter.MetroFactory(contextFactory, notificationChannelsProvider,
            androidStringProvider, buildMetaProvider, acceptInviteFactory10, acceptInviteFactory12, acceptInviteFactory13,
            ignoredUsersTestFactory, acceptInviteFactory11, acceptInviteFactory14)
        val contextFactory8 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val contextFactory9 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val audioFocusFactory = DefaultAudioFocus.MetroFactory(contextFactory9, 29)
        val ignoredUsersTestFactory2 = IgnoredUsersTest.MetroFactory(contextFactory8, audioFocusFactory, 2)
        val notificationClickHandlerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.notificationClickHandlerProvider
        // The first contribution nests globalSearchFactory and ignoredUsersTestFactory2, so it
        // depends on everything built since the start of the method.
        builder.addProvider(NotificationTest.MetroFactory(providesSessionIdProvider, globalSearchFactory, ignoredUsersTestFactory2,
            notificationClickHandlerProvider, androidStringProvider, defaultEnterpriseServiceProvider))
        val pushServiceProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider
        builder.addProvider(CommandParser.MetroFactory(pushServiceProvider, providesSessionIdProvider,
            androidStringProvider, 17))
        val rotateFirebaseSessionFactory = DefaultOAuthUrlParser.MetroFactory(defaultRotateFirebaseSessionProvider, 26)
        // The casts widen the lateinit and derived providers to the Provider and Factory types
        // this factory accepts; the referenced objects are the same ones.
        builder.addProvider(MigrationPresenter.MetroFactory(sharedPreferencesFirebaseStoreProvider as Provider<*>,
            rotateFirebaseSessionFactory as Factory<*>, androidStringProvider as Provider<*>, 16))
        val pushServiceProvider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider
        val diagnosticPushHandlerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.diagnosticPushHandlerProvider
        builder.addProvider(RootNavStateFlowFactory.MetroFactory(providesSessionIdProvider, pushServiceProvider1,
            diagnosticPushHandlerProvider, defaultSystemClockProvider, androidStringProvider, 2))
        // This is the only dependency taken from the session graph rather than the app graph, so
        // this contribution is tied to the session's matrix client.
        val matrixClientFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        builder.addProvider(IgnoredUsersTest.MetroFactory(matrixClientFactory, androidStringProvider, 0))
        val permissionStateProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider
        builder.addProvider(LoginModePresenter.MetroFactory(permissionStateProvider, defaultBuildVersionSdkIntProvider,
            androidPermissionActionsProvider, androidStringProvider, 6))
        builder.addProvider(DateFormatterTime.MetroFactory(defaultIsPlayServiceAvailableProvider,
            androidStringProvider, 21))
        val buildMetaProvider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val mxcToolsFactory28 = DefaultMxcTools.MetroFactory(28)
        val preferencesDataStoreFactoryProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        val redirectUrlFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(preferencesDataStoreFactoryProvider, 1)
        val testPushFactory = DefaultTestPush.MetroFactory(mxcToolsFactory28, redirectUrlFactory)
        val userPushStoreFactoryProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider
        val commandParserFactory = CommandParser.MetroFactory(buildMetaProvider1, testPushFactory, userPushStoreFactoryProvider, 14)
        val enterpriseServiceFactory = DefaultOAuthUrlParser.MetroFactory(defaultEnterpriseServiceProvider, 25)
        // singleton caches the first instance it creates, so every get on the last contribution
        // reuses one object instead of building the chain again.
        val singletonFactory = singleton(RootNavStateFlowFactory.MetroFactory(sharedPreferencesFirebaseStoreProvider,
            commandParserFactory, defaultIsPlayServiceAvailableProvider, defaultRotateFirebaseSessionProvider, enterpriseServiceFactory, 3))
        builder.addProvider(DateFormatterTime.MetroFactory(singletonFactory, androidStringProvider, 20))
        // The returned factory holds the providers added above; no test instance is created until
        // the set is requested.
        return builder.build()
    }
}
