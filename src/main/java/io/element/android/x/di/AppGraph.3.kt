package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.provider
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.NotLoggedInFlowNode.MetroFactory as NotLoggedInFlowNodeMetroFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as LoggedInPresenterMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.appnav.session.SyncOrchestrator.Factory.Impl as SyncOrchestratorFactoryImpl
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.home.impl.HomePresenter.MetroFactory as HomePresenterMetroFactory
import io.element.android.features.home.impl.datasource.RoomListDataSource.MetroFactory as RoomListDataSourceMetroFactory
import io.element.android.features.home.impl.search.GlobalSearchPresenter.MetroFactory as GlobalSearchPresenterMetroFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite.MetroFactory as DefaultAcceptInviteMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService.MetroFactory as DefaultLockScreenServiceMetroFactory
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor.MetroFactory as AminDuressExecutorMetroFactory
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.login.LoginModePresenter.MetroFactory as LoginModePresenterMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService.MetroFactory as DefaultCacheServiceMetroFactory
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter.MetroFactory as RoomDetailsEditPresenterMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.share.impl.ShareNode.MetroFactory as ShareNodeMetroFactory
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as SpacePresenterMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer.ProvidesClockMetroFactory
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient.Factory.Impl as RustMatrixClientFactoryImpl
import io.element.android.libraries.matrix.impl.RustMatrixClient.MetroFactory as RustMatrixClientMetroFactory
import io.element.android.libraries.matrix.impl.RustSdkMetadata.MetroFactory as RustSdkMetadataMetroFactory
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService.Factory.Impl as RustSearchBackfillServiceFactoryImpl
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder.Factory.Impl as DefaultSearchBackfillRequestBuilderFactoryImpl
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.network.di.NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory as DefaultOAuthUrlParserMetroFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo.Factory.Impl as DefaultNotificationMediaRepoFactoryImpl
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultPushHandler.MetroFactory as DefaultPushHandlerMetroFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest.MetroFactory as IgnoredUsersTestMetroFactory
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl as DefaultSyncPendingNotificationsRequestBuilderFactoryImpl
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource.MetroFactory as RoomSelectSearchDataSourceMetroFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Root dependency graph for the whole app. Impl is built once from the application object, and
 * every binding is wired in its init block.
 */
interface AppGraph {
    @Deprecated("")
    class Impl(
        val contextInstance: ElementXApplication,
    ) : NodeFactoriesBindings {
        /**
         * Holds the application typed as Context. Dependencies that only need a Context read from
         * this field.
         */
        private val contextInstanceProvider: Context
        /**
         * Holds a reference to this graph so that code given the graph can reach its bindings. The
         * reference is set before any other field, so it points at a graph that is still being
         * built until init returns.
         */
        internal val thisGraphInstance: Impl
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        internal val providesSharedPreferencesProvider: Provider<SharedPreferences>
        private val providesNotificationManagerCompatProvider: DefaultAudioFocusMetroFactory
        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private val providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>
        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        private val defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPointMetroFactory
        private val providesBuildTypeProvider: Provider<BuildType>
        internal val providesBuildMetaProvider: Provider<BuildMeta>
        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private val rustClientBuilderProvider: RustSdkMetadataMetroFactory
        private val providesWorkManagerProvider: Provider<WorkManagerImpl>
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private val defaultSystemClockProvider: NoopScreenTrackerMetroFactory
        private val rustSdkMetadataProvider: RustSdkMetadataMetroFactory
        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        private val rustMatrixClientFactoryProvider: HomePresenterMetroFactory
        private val providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private val sessionPathsFactoryProvider: RetrofitFactoryMetroFactory
        private val defaultEnterpriseServiceProvider: MigrationPresenterMetroFactory
        private val androidStringProvider: DefaultTestPushMetroFactory
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProviderMetroFactory
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>
        private val defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory
        private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        internal val providesOkHttpClientProvider: Provider<OkHttpClient>
        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private val defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory
        private val defaultNotificationBitmapLoaderProvider: IgnoredUsersTestMetroFactory
        internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private val defaultCallNotificationEventResolverProvider: CommandParserMetroFactory
        private val providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory
        private val preferencesLockScreenStoreProvider: DefaultLogoutUseCaseMetroFactory
        private val aESEncryptionDecryptionServiceProvider: DefaultMxcToolsMetroFactory
        private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private val defaultActiveNotificationsProvider: DefaultOAuthUrlParserMetroFactory
        private val defaultNotificationDisplayerProvider: IgnoredUsersTestMetroFactory
        internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private val defaultIntentProvider: DefaultIntentProviderMetroFactory
        private val notificationActionIdsProvider: DefaultOAuthUrlParserMetroFactory
        private val defaultNotificationCreatorProvider: GlobalSearchPresenterMetroFactory
        internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        internal val dateFormattersProvider: Provider<DateFormatters>

        /**
         * Assignments run strictly top to bottom. Kotlin will not let a val be read in init before
         * the line that assigns it, so every provider passed as an argument must be assigned on an
         * earlier line. When moving a block, keep it below everything it takes in and above
         * everything that takes it in.
         */
        init {
            contextInstanceProvider = contextInstance
            // This is assigned first, but fields listed after it are still unset at this point.
            // Nothing that receives the graph during init should read its fields before init
            // finishes.
            thisGraphInstance = this
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            // InstanceFactory wraps the application object, which already exists. Every get on it
            // returns that same application, and nothing new is created.
            providesSharedPreferencesProvider = provider(
                AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance))
            )
            // This factory is stored as a plain field rather than wrapped in provider(...). The
            // same object is passed to the active notifications, displayer, channels, active call
            // and system notification bindings below, so they all draw from this one factory.
            providesNotificationManagerCompatProvider = DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 29)
            defaultNetworkMonitorProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 14)
            )
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            noopAnalyticsServiceProvider = provider(NoopScreenTrackerMetroFactory(5))
            providesAppForegroundStateServiceProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 10)
            defaultJsonProvider = provider(DefaultShareEntryPointMetroFactory(27))
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPointMetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            // Build meta needs the build type and enterprise-build bindings, so both must be
            // assigned above. Many later bindings take providesBuildMetaProvider, so this block
            // must stay near the top.
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                )
            )
            defaultPreferencesDataStoreFactoryProvider = provider(
                DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 28)
            )
            // Set of providers handed to the feature flag service
            val featureFlagSetBuilder = SetFactory.Builder<Any>(0, 1)
            // The single contribution reads build meta and the preferences data store factory.
            // Both must be assigned before this line.
            featureFlagSetBuilder.addCollectionProvider(
                DefaultTestPushMetroFactory(
                    DateFormatterTimeMetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 6),
                    9,
                )
            )
            // build() is called only after the last add, so the set handed on holds exactly the
            // contributions added above.
            val featureFlagSet = featureFlagSetBuilder.build()
            // The feature flag service is assigned once here and then shared. The Matrix client,
            // the auth service, the call controllers, push sync and media config all take this
            // same provider.
            defaultFeatureFlagServiceProvider = provider(
                MigrationPresenterMetroFactory(
                    featureFlagSet,
                    providesBuildMetaProvider,
                    singleton(DefaultMxcToolsMetroFactory(6)),
                )
            )
            rustClientBuilderProvider = RustSdkMetadataMetroFactory(1)
            providesWorkManagerProvider = provider(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 9))
            // The session database provider stays local to init. It is reachable only through
            // databaseSessionStoreProvider, so no other binding can take the database directly.
            val sessionDatabaseProvider = provider(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 6))
            // databaseSessionStoreProvider is one of the most widely shared bindings. The session
            // observer, client factories, auth service, notifications, bug reporter and most
            // migrations take this same provider.
            databaseSessionStoreProvider = provider(
                DateFormatterTimeMetroFactory(sessionDatabaseProvider, providesCoroutineDispatchersProvider, 22)
            )
            // The session observer needs the session store, the app coroutine scope and the
            // dispatchers. All three must be assigned above this line.
            defaultSessionObserverProvider = provider(
                CommandParserMetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    18,
                )
            )
            // The scheduler combines WorkManager with the session observer. It must follow both
            // assignments, and it comes before the search backfill, the Matrix client factory and
            // the push handler, which all take it.
            defaultWorkManagerSchedulerProvider = provider(
                DateFormatterTimeMetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 24)
            )
            defaultSystemClockProvider = NoopScreenTrackerMetroFactory(10)
            rustSdkMetadataProvider = RustSdkMetadataMetroFactory(0)
            // The user agent is built from build meta and SDK metadata. It must be assigned before
            // the OkHttp client, the Matrix client factory and the bug reporter, which all read
            // it.
            defaultUserAgentProvider = provider(
                DefaultOAuthUrlParserMetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider)
            )
            // InstanceFactory wraps the one Factory.Impl object built here, so every get returns
            // that same object. The request builder inside it depends on the network monitor, and
            // the service on the work manager scheduler.
            val searchBackfillServiceFactory = InstanceFactory(
                RustSearchBackfillServiceFactoryImpl(
                    ShareNodeMetroFactory(
                        InstanceFactory(
                            DefaultSearchBackfillRequestBuilderFactoryImpl(
                                RoomSelectSearchDataSourceMetroFactory(defaultNetworkMonitorProvider)
                            )
                        ),
                        defaultWorkManagerSchedulerProvider,
                    )
                )
            )
            val rustMatrixClientFactory = InstanceFactory(
                RustMatrixClientFactoryImpl(
                    RustMatrixClientMetroFactory(
                        databaseSessionStoreProvider,
                        providesAppCoroutineScopeProvider,
                        providesCoroutineDispatchersProvider,
                        defaultSystemClockProvider,
                        DefaultMxcToolsMetroFactory(12),
                        defaultFeatureFlagServiceProvider,
                        noopAnalyticsServiceProvider,
                        defaultWorkManagerSchedulerProvider,
                        searchBackfillServiceFactory,
                    )
                )
            )
            // This takes rustMatrixClientFactory from just above. Factories built inline here are
            // separate objects from those with the same type elsewhere, such as
            // DefaultMxcToolsMetroFactory(14).
            rustMatrixClientFactoryProvider = HomePresenterMetroFactory(
                providesCacheDirectoryProvider,
                providesAppCoroutineScopeProvider,
                providesCoroutineDispatchersProvider,
                databaseSessionStoreProvider,
                defaultUserAgentProvider,
                DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 20),
                noopAnalyticsServiceProvider,
                defaultFeatureFlagServiceProvider,
                rustClientBuilderProvider,
                DefaultMxcToolsMetroFactory(14),
                DefaultLogoutEntryPointMetroFactory(6),
                rustMatrixClientFactory,
            )
            providesBaseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(contextInstance))
            // Session paths are derived from both the base and the cache directory, so both
            // directory factories must be assigned first.
            sessionPathsFactoryProvider = RetrofitFactoryMetroFactory(providesBaseDirectoryProvider, providesCacheDirectoryProvider, 10)
            defaultEnterpriseServiceProvider = MigrationPresenterMetroFactory(
                MigrationPresenterMetroFactory(
                    sessionPathsFactoryProvider,
                    rustMatrixClientFactoryProvider,
                    providesCoroutineDispatchersProvider,
                    11,
                ),
                defaultJsonProvider,
                providesCoroutineDispatchersProvider,
                2,
            )
            // Resources come from the application through ProvidesResourcesMetroFactory. The
            // string provider built here is shared by the notification, call and error bindings
            // further down.
            androidStringProvider = DefaultTestPushMetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                14,
            )
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProviderMetroFactory(androidStringProvider, 0)
            // The auth service pulls together session paths, the store, the client factory, the
            // enterprise service and feature flags. All of them must be assigned above. The
            // session cache, duress executor, classic connection and login mode presenter take
            // this provider.
            rustMatrixAuthenticationServiceProvider = provider(
                RoomListDataSourceMetroFactory(
                    sessionPathsFactoryProvider,
                    providesCoroutineDispatchersProvider,
                    databaseSessionStoreProvider,
                    rustMatrixClientFactoryProvider,
                    DefaultMxcToolsMetroFactory(8),
                    RetrofitFactoryMetroFactory(providesBuildMetaProvider, defaultOAuthRedirectUrlProvider, 9),
                    defaultEnterpriseServiceProvider,
                    defaultFeatureFlagServiceProvider,
                    DefaultLogoutEntryPointMetroFactory(7),
                )
            )
            val syncOrchestratorFactory = InstanceFactory(
                SyncOrchestratorFactoryImpl(
                    NotLoggedInFlowNodeMetroFactory(
                        providesAppForegroundStateServiceProvider,
                        defaultNetworkMonitorProvider,
                        providesCoroutineDispatchersProvider,
                        noopAnalyticsServiceProvider,
                    )
                )
            )
            matrixSessionCacheProvider = provider(
                MatrixSessionCacheMetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    syncOrchestratorFactory,
                    noopAnalyticsServiceProvider,
                    0,
                )
            )
            defaultAppPreferencesStoreProvider = DateFormatterTimeMetroFactory(
                providesBuildMetaProvider,
                defaultPreferencesDataStoreFactoryProvider,
                16,
            )
            // This provider stays local to init. Only the dynamic interceptor below reads it.
            val httpLoggingInterceptorProvider = provider(ProvidesHttpLoggingInterceptorMetroFactory)
            dynamicHttpLoggingInterceptorProvider = provider(
                DateFormatterTimeMetroFactory(defaultAppPreferencesStoreProvider, httpLoggingInterceptorProvider, 15)
            )
            // There is one OkHttp client provider for the graph. The image loader, the bug
            // reporter and the push service each receive this same provider instead of building
            // their own client.
            providesOkHttpClientProvider = provider(
                RetrofitFactoryMetroFactory(
                    DefaultOAuthUrlParserMetroFactory(defaultUserAgentProvider, 16),
                    dynamicHttpLoggingInterceptorProvider,
                    12,
                )
            )
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactoryMetroFactory(
                    SendQueuesMetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 25),
                    defaultSessionObserverProvider,
                    11,
                )
            )
            defaultBuildVersionSdkIntProvider = NoopScreenTrackerMetroFactory(9)
            defaultNotificationBitmapLoaderProvider = IgnoredUsersTestMetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcToolsMetroFactory(17),
            )
            // The current call service is assigned here, ahead of the call bindings further down
            // that take it.
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPointMetroFactory(4))
            // This resolver needs the string provider, the foreground state service and the
            // session cache. It is shared by the active call manager and the notifiable event
            // resolver.
            defaultCallNotificationEventResolverProvider = CommandParserMetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            // The lock screen config is a single object, not a constructed factory. The same
            // reference goes to the lock screen store, the biometric manager and the lock screen
            // service.
            providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
            preferencesLockScreenStoreProvider = DefaultLogoutUseCaseMetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                providesLockScreenConfigProvider,
                8,
            )
            // The encryption service and the key store repository are shared. The biometric
            // manager, the pin code manager and the duress store all receive these same two
            // bindings.
            aESEncryptionDecryptionServiceProvider = DefaultMxcToolsMetroFactory(1)
            keyStoreSecretKeyRepositoryProvider = provider(DefaultMxcToolsMetroFactory(2))
            defaultBiometricAuthenticatorManagerProvider = provider(
                RoomDetailsEditPresenterMetroFactory(
                    InstanceFactory(contextInstance),
                    preferencesLockScreenStoreProvider,
                    providesLockScreenConfigProvider,
                    aESEncryptionDecryptionServiceProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                )
            )
            // The pin code manager uses the same key store, encryption and lock screen store as
            // the biometric manager above.
            defaultPinCodeManagerProvider = provider(
                CommandParserMetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    3,
                )
            )
            // The lock screen service must follow the pin code manager, the biometric manager, the
            // session observer and the foreground state service. It is in turn taken by the
            // notification drawer and the conversation service.
            defaultLockScreenServiceProvider = provider(
                DefaultLockScreenServiceMetroFactory(
                    providesLockScreenConfigProvider,
                    preferencesLockScreenStoreProvider,
                    defaultPinCodeManagerProvider,
                    providesAppCoroutineScopeProvider,
                    defaultSessionObserverProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultBiometricAuthenticatorManagerProvider,
                    0,
                )
            )
            defaultActiveNotificationsProvider = DefaultOAuthUrlParserMetroFactory(providesNotificationManagerCompatProvider, 20)
            // The displayer is shared by the drawer manager, the result processor and the push
            // service.
            defaultNotificationDisplayerProvider = IgnoredUsersTestMetroFactory(
                InstanceFactory(contextInstance),
                providesNotificationManagerCompatProvider,
                2,
            )
            defaultNotificationChannelsProvider = provider(
                AminDuressExecutorMetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                )
            )
            defaultIntentProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), DefaultMxcToolsMetroFactory(3))
            notificationActionIdsProvider = DefaultOAuthUrlParserMetroFactory(providesBuildMetaProvider, 22)
            // Each of the five DefaultAcceptInviteMetroFactory arguments is a new object used only
            // here. Only the context, string, clock and action-id inputs are shared with other
            // bindings.
            defaultNotificationCreatorProvider = GlobalSearchPresenterMetroFactory(
                InstanceFactory(contextInstance),
                defaultNotificationChannelsProvider,
                androidStringProvider,
                providesBuildMetaProvider,
                DefaultAcceptInviteMetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    10,
                ),
                DefaultAcceptInviteMetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    12,
                ),
                DefaultAcceptInviteMetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    13,
                ),
                defaultNotificationBitmapLoaderProvider,
                DefaultAcceptInviteMetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    11,
                ),
                DefaultAcceptInviteMetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    14,
                ),
            )
            // The navigation state service must be assigned before the drawer manager, which takes
            // it.
            defaultAppNavigationStateServiceProvider = provider(
                DateFormatterTimeMetroFactory(providesAppForegroundStateServiceProvider, providesAppCoroutineScopeProvider, 25)
            )
            // The drawer manager sits on top of the displayer, the creator, active notifications,
            // navigation state, the session cache, the image loader, the lock screen service and
            // the session observer. Each must be assigned above. The active call manager and the
            // event receiver below depend on it.
            defaultNotificationDrawerManagerProvider = provider(
                LoggedInPresenterMetroFactory(
                    defaultNotificationDisplayerProvider,
                    RootPresenterMetroFactory(
                        defaultNotificationDisplayerProvider,
                        IntentResolverMetroFactory(
                            defaultNotificationCreatorProvider,
                            IntentResolverMetroFactory(
                                defaultNotificationBitmapLoaderProvider,
                                androidStringProvider,
                                defaultNotificationCreatorProvider,
                                DateFormatterTimeMetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 17),
                                8,
                            ),
                            DateFormatterTimeMetroFactory(androidStringProvider, defaultNotificationCreatorProvider, 18),
                            defaultActiveNotificationsProvider,
                            7,
                        ),
                        defaultEnterpriseServiceProvider,
                        databaseSessionStoreProvider,
                        noopAnalyticsServiceProvider,
                        7,
                    ),
                    defaultAppNavigationStateServiceProvider,
                    providesAppCoroutineScopeProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultActiveNotificationsProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                )
            )
            defaultActiveCallManagerProvider = provider(
                GlobalSearchPresenterMetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    CommandParserMetroFactory(
                        matrixSessionCacheProvider,
                        defaultNotificationDrawerManagerProvider,
                        defaultCallNotificationEventResolverProvider,
                        16,
                    ),
                    DefaultAcceptInviteMetroFactory(
                        InstanceFactory(contextInstance),
                        matrixSessionCacheProvider,
                        defaultImageLoaderHolderProvider,
                        defaultNotificationBitmapLoaderProvider,
                        1,
                    ),
                    providesNotificationManagerCompatProvider,
                    matrixSessionCacheProvider,
                    defaultCurrentCallServiceProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultImageLoaderHolderProvider,
                    defaultSystemClockProvider,
                )
            )
            defaultActiveRoomsHolderProvider = provider(NoopScreenTrackerMetroFactory(8))
            defaultElementCallControllersProvider = provider(
                SpacePresenterMetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    DefaultOAuthUrlParserMetroFactory(providesCoroutineDispatchersProvider, 12),
                    defaultCurrentCallServiceProvider,
                    defaultActiveCallManagerProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    defaultFeatureFlagServiceProvider,
                )
            )
            defaultElementCallEntryPointProvider = RootPresenterMetroFactory(
                InstanceFactory(contextInstance),
                defaultActiveCallManagerProvider,
                MatrixSessionCacheMetroFactory(
                    InstanceFactory(contextInstance),
                    defaultElementCallControllersProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                ),
                defaultFeatureFlagServiceProvider,
                providesAppCoroutineScopeProvider,
                1,
            )
            liveLocationSharingCoordinatorProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSystemClockProvider, 7)
            )
            aminDuressStoreProvider = provider(
                CommandParserMetroFactory(
                    defaultPreferencesDataStoreFactoryProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    2,
                )
            )
            // The duress executor reaches the session store, the auth service, the pin code
            // manager and the duress store. All four must be assigned earlier.
            aminDuressExecutorProvider = provider(
                AminDuressExecutorMetroFactory(
                    InstanceFactory(contextInstance),
                    databaseSessionStoreProvider,
                    rustMatrixAuthenticationServiceProvider,
                    defaultPinCodeManagerProvider,
                    aminDuressStoreProvider,
                    0,
                )
            )
            defaultSessionPreferencesStoreFactoryProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 29)
            )
            // This receiver takes the drawer manager and the app scope. It is passed to the
            // notification result processor.
            defaultOnNotifiableEventReceivedProvider = DateFormatterTimeMetroFactory(
                defaultNotificationDrawerManagerProvider,
                providesAppCoroutineScopeProvider,
                19,
            )
            notificationClickHandlerProvider = provider(DefaultMxcToolsMetroFactory(27))
            defaultFetchPushForegroundServiceManagerProvider = provider(
                DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 4)
            )
            // The push database provider is read by both the push history service and the push
            // data store.
            providesPushDatabaseProvider = provider(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 1))
            defaultPushHistoryServiceProvider = DefaultAcceptInviteMetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            fallbackNotificationFactoryProvider = DefaultOAuthUrlParserMetroFactory(defaultSystemClockProvider, 21)
            defaultLocaleChangeObserverProvider = provider(DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 2))
            // These three fields take the objects named INSTANCE$2, INSTANCE$1 and INSTANCE on
            // ProvidesClockMetroFactory, as written.
            providesTimezoneProvider = ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = ProvidesClockMetroFactory.INSTANCE
            dateFormattersProvider = provider(DefaultOAuthUrlParserMetroFactory(defaultLocaleChangeObserverProvider, 8))
            // Local date-time is built from the clock and the timezone assigned on the lines
            // above.
            localDateTimeProvider = DateFormatterTimeMetroFactory(providesClockProvider, providesTimezoneProvider, 4)
            defaultDateFormatterDayProvider = RetrofitFactoryMetroFactory(localDateTimeProvider, dateFormattersProvider, 8)
            // The date formatter factory is local to init. It is used only as an input to the push
            // data store below.
            val dateFormatterFactory = RootPresenterMetroFactory(
                LoginModePresenterMetroFactory(
                    androidStringProvider,
                    localDateTimeProvider,
                    dateFormattersProvider,
                    defaultDateFormatterDayProvider,
                    4,
                ),
                CommandParserMetroFactory(androidStringProvider, localDateTimeProvider, dateFormattersProvider, 12),
                defaultDateFormatterDayProvider,
                DateFormatterTimeMetroFactory(localDateTimeProvider, dateFormattersProvider, 0),
                DateFormatterTimeMetroFactory(localDateTimeProvider, dateFormattersProvider, 2),
                5,
            )
            // The push data store combines the push database, the local date formatter factory,
            // the dispatchers and the preferences data store factory.
            defaultPushDataStoreProvider = LoginModePresenterMetroFactory(
                providesPushDatabaseProvider,
                dateFormatterFactory,
                providesCoroutineDispatchersProvider,
                defaultPreferencesDataStoreFactoryProvider,
                7,
            )
            defaultMutableBatteryOptimizationStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPushDataStoreProvider, 24)
            defaultUserPushStoreFactoryProvider = provider(
                IgnoredUsersTestMetroFactory(InstanceFactory(contextInstance), defaultPreferencesDataStoreFactoryProvider, 3)
            )
            // The result processor needs the history service, the battery store, the fallback
            // factory, the user push store, the event receiver, the call entry point and the
            // channels. All of them are assigned above.
            defaultNotificationResultProcessorProvider = provider(
                LoggedInPresenterMetroFactory(
                    defaultPushHistoryServiceProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    fallbackNotificationFactoryProvider,
                    defaultUserPushStoreFactoryProvider,
                    DefaultAcceptInviteMetroFactory(
                        defaultActiveNotificationsProvider,
                        defaultNotificationDisplayerProvider,
                        InstanceFactory(contextInstance),
                        androidStringProvider,
                    ),
                    defaultOnNotifiableEventReceivedProvider,
                    defaultElementCallEntryPointProvider,
                    defaultNotificationChannelsProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            diagnosticPushHandlerProvider = provider(DefaultMxcToolsMetroFactory(26))
            dataStorePushClientSecretStoreProvider = DefaultOAuthRedirectUrlProviderMetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                1,
            )
            defaultPushClientSecretProvider = DefaultTestPushMetroFactory(
                DefaultMxcToolsMetroFactory(28),
                dataStorePushClientSecretStoreProvider,
            )
            // The push handler is wired from the push data store, the client secret, history, the
            // user push store, the scheduler and the result processor. It must follow every one of
            // them.
            defaultPushHandlerProvider = provider(
                DefaultPushHandlerMetroFactory(
                    DefaultOAuthUrlParserMetroFactory(defaultPushDataStoreProvider, 23),
                    defaultPushClientSecretProvider,
                    providesBuildMetaProvider,
                    diagnosticPushHandlerProvider,
                    defaultPushHistoryServiceProvider,
                    defaultUserPushStoreFactoryProvider,
                    noopAnalyticsServiceProvider,
                    defaultSystemClockProvider,
                    defaultWorkManagerSchedulerProvider,
                    InstanceFactory(
                        DefaultSyncPendingNotificationsRequestBuilderFactoryImpl(
                            UserProfileNodeMetroFactory(
                                defaultBuildVersionSdkIntProvider,
                                defaultNetworkMonitorProvider,
                                defaultFeatureFlagServiceProvider,
                            )
                        )
                    ),
                    defaultNotificationResultProcessorProvider,
                    providesCoroutineDispatchersProvider,
                )
            )
            defaultPusherSubscriberProvider = CommandParserMetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            defaultFirebaseGatewayProvider = DefaultOAuthUrlParserMetroFactory(defaultEnterpriseServiceProvider, 25)
            sharedPreferencesFirebaseStoreProvider = DefaultOAuthUrlParserMetroFactory(providesSharedPreferencesProvider, 29)
            defaultSeenInvitesStoreFactoryProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 3)
            )
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPointMetroFactory(22))
            accountProviderDataSourceProvider = provider(
                CommandParserMetroFactory(
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    providesAppCoroutineScopeProvider,
                    4,
                )
            )
            defaultElementClassicConnectionProvider = provider(
                RootPresenterMetroFactory(
                    DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 27),
                    providesAppCoroutineScopeProvider,
                    rustMatrixAuthenticationServiceProvider,
                    DateFormatterTimeMetroFactory(rustClientBuilderProvider, providesCoroutineDispatchersProvider, 9),
                    providesCoroutineDispatchersProvider,
                )
            )
            val announcementStoreFactory = DefaultPermalinkSessionResolverMetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultAnnouncementServiceProvider = RetrofitFactoryMetroFactory(
                announcementStoreFactory,
                DefaultTestPushMetroFactory(announcementStoreFactory, 1),
                1,
            )
            preferencesCrashDataStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultBugReporterUrlProvider = MigrationPresenterMetroFactory(
                DefaultShareEntryPointMetroFactory(11),
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 20))
            // The bug reporter uses the shared OkHttp client, user agent, session store and
            // session cache. The log file remover and the first app migration are built on top of
            // it.
            defaultBugReporterProvider = provider(
                DefaultPushHandlerMetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    defaultScreenshotHolderProvider,
                    preferencesCrashDataStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesOkHttpClientProvider,
                    defaultUserAgentProvider,
                    databaseSessionStoreProvider,
                    providesBuildMetaProvider,
                    defaultBugReporterUrlProvider,
                    rustSdkMetadataProvider,
                    matrixSessionCacheProvider,
                )
            )
            defaultLogFilesRemoverProvider = DefaultOAuthUrlParserMetroFactory(defaultBugReporterProvider, 2)
            appMigration01Provider = DefaultTestPushMetroFactory(defaultLogFilesRemoverProvider, 7)
            val migrationStoreFactory = DefaultPermalinkSessionResolverMetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            // Set of migrations handed to the migration presenter
            val migrationsBuilder = SetFactory.Builder<Any>(10, 0)
            migrationsBuilder.addProvider(DefaultPermalinkSessionResolverMetroFactory(defaultAnnouncementServiceProvider, 24))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCaseMetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 23)
            )
            migrationsBuilder.addProvider(
                DefaultLogoutUseCaseMetroFactory(databaseSessionStoreProvider, defaultWorkManagerSchedulerProvider, 24)
            )
            migrationsBuilder.addProvider(
                DefaultLogoutUseCaseMetroFactory(databaseSessionStoreProvider, providesCacheDirectoryProvider, 22)
            )
            migrationsBuilder.addProvider(DefaultPermalinkSessionResolverMetroFactory(defaultLogFilesRemoverProvider, 23))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCaseMetroFactory(databaseSessionStoreProvider, defaultSessionPreferencesStoreFactoryProvider, 20)
            )
            migrationsBuilder.addProvider(appMigration01Provider)
            migrationsBuilder.addProvider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 16))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCaseMetroFactory(databaseSessionStoreProvider, providesBaseDirectoryProvider, 21)
            )
            migrationsBuilder.addProvider(DefaultPermalinkSessionResolverMetroFactory(appMigration01Provider, 22))
            // The migrations set is built after the last addProvider, so the presenter receives
            // all ten contributions.
            val migrations = migrationsBuilder.build()
            migrationPresenterProvider = provider(
                MigrationPresenterMetroFactory(migrationStoreFactory, migrations, providesCoroutineDispatchersProvider, 0)
            )
            defaultCacheServiceProvider = provider(DefaultCacheServiceMetroFactory(0))
            defaultSystemNotificationsEnabledProvider = provider(
                DefaultPermalinkSessionResolverMetroFactory(providesNotificationManagerCompatProvider, 27)
            )
            defaultRageShakeProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 19))
            androidClipboardHelperProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 25))
            defaultDateTimeObserverProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 28))
            defaultDurationFormatterProvider = provider(
                DateFormatterTimeMetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 3)
            )
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            defaultEmojibaseProvider = provider(
                MatrixSessionCacheMetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    12,
                )
            )
            fullScreenIntentPermissionsPresenterProvider = provider(
                RootPresenterMetroFactory(
                    defaultBuildVersionSdkIntProvider,
                    DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 11),
                    providesBuildMetaProvider,
                    providesNotificationManagerCompatProvider,
                    defaultPreferencesDataStoreFactoryProvider,
                    6,
                )
            )
            defaultOAuthActionFlowProvider = provider(DefaultMxcToolsMetroFactory(24))
            defaultPermissionsStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 18)
            defaultPermissionStateProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 28)
            )
            defaultIsPlayServiceAvailableProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 5)
            // The push service is the deepest nesting in this graph. It must follow the OkHttp
            // client, the JSON provider, the user push store, the pusher subscriber, the Firebase
            // bindings, the session observer, the client secret store, the push data store, the
            // battery store and the notification bindings.
            defaultPushServiceProvider = provider(
                LoggedInPresenterMetroFactory(
                    DefaultTestPushMetroFactory(
                        DefaultTestPushMetroFactory(
                            DefaultTestPushMetroFactory(
                                RetrofitFactoryMetroFactory(
                                    DefaultOAuthUrlParserMetroFactory(providesOkHttpClientProvider, 15),
                                    defaultJsonProvider,
                                    0,
                                ),
                                11,
                            ),
                            12,
                        ),
                        0,
                    ),
                    defaultUserPushStoreFactoryProvider,
                    singleton(
                        RootNavStateFlowFactoryMetroFactory(
                            sharedPreferencesFirebaseStoreProvider,
                            defaultPusherSubscriberProvider,
                            defaultIsPlayServiceAvailableProvider,
                            RetrofitFactoryMetroFactory(
                                DefaultOAuthUrlParserMetroFactory(defaultIsPlayServiceAvailableProvider, 27),
                                DefaultOAuthUrlParserMetroFactory(defaultIsPlayServiceAvailableProvider, 28),
                                14,
                            ),
                            defaultFirebaseGatewayProvider,
                            3,
                        )
                    ),
                    DefaultOAuthUrlParserMetroFactory(defaultUserPushStoreFactoryProvider, 19),
                    defaultSessionObserverProvider,
                    dataStorePushClientSecretStoreProvider,
                    defaultPushDataStoreProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    LoginModePresenterMetroFactory(
                        defaultEnterpriseServiceProvider,
                        defaultNotificationCreatorProvider,
                        defaultNotificationDisplayerProvider,
                        databaseSessionStoreProvider,
                        8,
                    ),
                )
            )
            defaultPermalinkParserProvider = DefaultMxcToolsMetroFactory(DefaultMxcToolsMetroFactory(9))
            // The media repo factory is wrapped in InstanceFactory, so the same Factory.Impl
            // object is returned on every get.
            defaultNotifiableEventResolverProvider = provider(
                LoggedInPresenterMetroFactory(
                    androidStringProvider,
                    matrixSessionCacheProvider,
                    InstanceFactory(
                        DefaultNotificationMediaRepoFactoryImpl(
                            RoomSelectSearchDataSourceMetroFactory(providesCacheDirectoryProvider, DefaultMxcToolsMetroFactory(0))
                        )
                    ),
                    InstanceFactory(contextInstance),
                    defaultPermalinkParserProvider,
                    defaultCallNotificationEventResolverProvider,
                    fallbackNotificationFactoryProvider,
                    defaultFeatureFlagServiceProvider,
                    databaseSessionStoreProvider,
                )
            )
            defaultNotificationConversationServiceProvider = provider(
                SpacePresenterMetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultNotificationBitmapLoaderProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProviderMetroFactory(androidStringProvider, 4))
            defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolverMetroFactory(defaultBugReporterUrlProvider, 29)
            defaultRageshakePreferencesPresenterProvider = MigrationPresenterMetroFactory(
                defaultRageShakeProvider,
                DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 3),
                defaultRageshakeFeatureAvailabilityProvider,
                8,
            )
            defaultAccountProviderAccessControlProvider = DefaultLogoutUseCaseMetroFactory(
                defaultIsEnterpriseBuildProvider,
                defaultEnterpriseServiceProvider,
                10,
            )
            noopAnalyticsColdStartWatcherProvider = NoopScreenTrackerMetroFactory(6)
            androidFileSizeFormatterProvider = SendQueuesMetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                20,
            )
            saveAccountProviderToHistoryProvider = DefaultLogoutUseCaseMetroFactory(
                accountProviderDataSourceProvider,
                defaultAppPreferencesStoreProvider,
                11,
            )
            androidToastHelperProvider = DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 1)
            // This hands the graph itself to the session graph factory. Only the
            // defaultMediaOptimizationConfigProviderFactoryProvider assignment remains after this
            // line in init.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            // factoryProvider returns the single permissions presenter Factory.Impl built here.
            // The local network permission gate receives it.
            factoryProvider = InstanceFactory(
                DefaultPermissionsPresenterFactoryImpl(
                    RoomSyncSubscriber(
                        defaultPermissionsStoreProvider,
                        DefaultMxcToolsMetroFactory(25),
                        DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 27),
                    )
                )
            )
            localNetworkPermissionGateProvider = DefaultLogoutUseCaseMetroFactory(
                MigrationPresenterMetroFactory(
                    DefaultShareEntryPointMetroFactory(DefaultShareEntryPointMetroFactory(28)),
                    defaultPermissionStateProvider,
                    defaultBuildVersionSdkIntProvider,
                    14,
                ),
                factoryProvider,
                12,
            )
            // The login mode presenter needs the OAuth action flow, the auth service, the
            // permission gate and the account history bindings. All of them are assigned above.
            loginModePresenterProvider = LoginModePresenterMetroFactory(
                defaultOAuthActionFlowProvider,
                rustMatrixAuthenticationServiceProvider,
                localNetworkPermissionGateProvider,
                saveAccountProviderToHistoryProvider,
                0,
            )
            // This is the last assignment in init. It reads the session preferences store factory
            // and feature flags, both set earlier.
            defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTimeMetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                12,
            )
        }
    }
}
