package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.home.impl.HomePresenter.MetroFactory as HomePresenterMetroFactory
import io.element.android.features.home.impl.search.GlobalSearchPresenter.MetroFactory as GlobalSearchPresenterMetroFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite.MetroFactory as DefaultAcceptInviteMetroFactory
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginModePresenter.MetroFactory as LoginModePresenterMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer.ProvidesClockMetroFactory
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata.MetroFactory as RustSdkMetadataMetroFactory
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory as DefaultOAuthUrlParserMetroFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest.MetroFactory as IgnoredUsersTestMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * The graph is exposed only through the nested Impl class. Impl implements NodeFactoriesBindings,
 * so every abstract member of that interface has to be implemented in Impl, or the class fails to
 * compile.
 */
interface AppGraph {
    /**
     * Implementation of the application graph, holding the providers of its bindings.
     */
    @Deprecated("")
    class Impl : NodeFactoriesBindings {
        /**
         * Every field below is lateinit, so none has a value when Impl is constructed. Reading any
         * of them before it is assigned throws UninitializedPropertyAccessException. The fields
         * are plain properties with no synchronization, so a value written on one thread is only
         * guaranteed visible on another after a happens-before edge, such as a lock or thread
         * start.
         */
        lateinit var contextInstance: ElementXApplication
        /**
         * This is a separate field from contextInstance, typed as Context rather than
         * ElementXApplication. Assigning one does not assign the other, so both must be set before
         * either is read.
         */
        private lateinit var contextInstanceProvider: Context
        /**
         * This is a lateinit reference typed Impl. It stays unset until it is assigned explicitly,
         * so any code that reaches the graph through this field must run after that assignment.
         */
        internal lateinit var thisGraphInstance: Impl
        /**
         * The field holds a Provider, not a CoroutineScope. Each consumer gets its scope by
         * invoking the provider, so whether callers share one scope depends on the Provider
         * instance assigned here. The field type does not decide that.
         */
        internal lateinit var providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        internal lateinit var providesSharedPreferencesProvider: Provider<SharedPreferences>
        /**
         * Private fields like this one can only be assigned and read from code inside Impl.
         * Internal fields can be reached from anywhere in the same module. Changing a field's
         * visibility changes which code can assign it before first use.
         */
        private lateinit var providesNotificationManagerCompatProvider: DefaultAudioFocusMetroFactory
        internal lateinit var defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        internal lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        internal lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory
        internal lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>
        /**
         * ProvidesCacheDirectoryMetroFactory is nested in AppBindingContainer in this same
         * package, so it needs no import. If that container moves to another package, these
         * references have to be qualified again.
         */
        private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        private lateinit var defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPointMetroFactory
        private lateinit var providesBuildTypeProvider: Provider<BuildType>
        internal lateinit var providesBuildMetaProvider: Provider<BuildMeta>
        internal lateinit var defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private lateinit var rustClientBuilderProvider: RustSdkMetadataMetroFactory
        /**
         * The declared element type is the concrete WorkManagerImpl class. Only a Provider of that
         * class, or of a subtype, can be assigned here, because Provider's type parameter is not
         * widened for this field.
         */
        private lateinit var providesWorkManagerProvider: Provider<WorkManagerImpl>
        internal lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        internal lateinit var defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal lateinit var defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private lateinit var defaultSystemClockProvider: NoopScreenTrackerMetroFactory
        private lateinit var rustSdkMetadataProvider: RustSdkMetadataMetroFactory
        internal lateinit var defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        private lateinit var rustMatrixClientFactoryProvider: HomePresenterMetroFactory
        private lateinit var providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private lateinit var sessionPathsFactoryProvider: RetrofitFactoryMetroFactory
        private lateinit var defaultEnterpriseServiceProvider: MigrationPresenterMetroFactory
        private lateinit var androidStringProvider: DefaultTestPushMetroFactory
        private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProviderMetroFactory
        internal lateinit var rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        internal lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>
        private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory
        private lateinit var dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        /**
         * Every consumer of the HTTP client goes through this one provider. The logging
         * interceptor and user-agent providers are separate fields, so wiring them into the client
         * depends on how this Provider instance is built, not on field order.
         */
        internal lateinit var providesOkHttpClientProvider: Provider<OkHttpClient>
        internal lateinit var defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory
        private lateinit var defaultNotificationBitmapLoaderProvider: IgnoredUsersTestMetroFactory
        internal lateinit var defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private lateinit var defaultCallNotificationEventResolverProvider: CommandParserMetroFactory
        private lateinit var providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory
        private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCaseMetroFactory
        private lateinit var aESEncryptionDecryptionServiceProvider: DefaultMxcToolsMetroFactory
        private lateinit var keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal lateinit var defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        internal lateinit var defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private lateinit var defaultActiveNotificationsProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var defaultNotificationDisplayerProvider: IgnoredUsersTestMetroFactory
        internal lateinit var defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private lateinit var defaultIntentProvider: DefaultIntentProviderMetroFactory
        private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var defaultNotificationCreatorProvider: GlobalSearchPresenterMetroFactory
        internal lateinit var defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        internal lateinit var defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        internal lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
        internal lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
        internal lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        private lateinit var defaultElementCallEntryPointProvider: RootPresenterMetroFactory
        internal lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
        internal lateinit var aminDuressStoreProvider: Provider<AminDuressStore>
        internal lateinit var aminDuressExecutorProvider: Provider<AminDuressExecutor>
        internal lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
        private lateinit var defaultOnNotifiableEventReceivedProvider: DateFormatterTimeMetroFactory
        internal lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>
        private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        internal lateinit var providesPushDatabaseProvider: Provider<PushDatabaseImpl>
        private lateinit var defaultPushHistoryServiceProvider: DefaultAcceptInviteMetroFactory
        private lateinit var fallbackNotificationFactoryProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
        /**
         * These three fields share the ProvidesClockMetroFactory type. The compiler will accept
         * the same instance, or swapped instances, in any of the three, and only the field names
         * tell them apart.
         */
        private lateinit var providesTimezoneProvider: ProvidesClockMetroFactory
        private lateinit var providesLocaleProvider: ProvidesClockMetroFactory
        private lateinit var providesClockProvider: ProvidesClockMetroFactory
        internal lateinit var dateFormattersProvider: Provider<DateFormatters>
        private lateinit var localDateTimeProvider: DateFormatterTimeMetroFactory
        private lateinit var defaultDateFormatterDayProvider: RetrofitFactoryMetroFactory
        private lateinit var defaultPushDataStoreProvider: LoginModePresenterMetroFactory
        private lateinit var defaultMutableBatteryOptimizationStoreProvider: DefaultOAuthUrlParserMetroFactory
        internal lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        /**
         * Fields typed as a specific MetroFactory class accept only that class or a subclass.
         * Fields typed Provider<T> accept any Provider of a matching type. The two kinds are not
         * interchangeable, so changing a field from one kind to the other changes what may be
         * assigned to it.
         */
        private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        internal lateinit var diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
        private lateinit var dataStorePushClientSecretStoreProvider: DefaultOAuthRedirectUrlProviderMetroFactory
        private lateinit var defaultPushClientSecretProvider: DefaultTestPushMetroFactory
        private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>
        private lateinit var defaultPusherSubscriberProvider: CommandParserMetroFactory
        private lateinit var defaultFirebaseGatewayProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParserMetroFactory
        internal lateinit var defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
        internal lateinit var deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
        internal lateinit var accountProviderDataSourceProvider: Provider<AccountProviderDataSource>
        internal lateinit var defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>
        private lateinit var defaultAnnouncementServiceProvider: RetrofitFactoryMetroFactory
        private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var defaultBugReporterUrlProvider: MigrationPresenterMetroFactory
        internal lateinit var defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>
        internal lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>
        private lateinit var defaultLogFilesRemoverProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var appMigration01Provider: DefaultTestPushMetroFactory
        /**
         * This field is typed Provider<MigrationPresenter>, while the file also imports
         * MigrationPresenter.MetroFactory under an alias. Other fields of that aliased factory
         * type are distinct fields and are not this provider.
         */
        private lateinit var migrationPresenterProvider: Provider<MigrationPresenter>
        internal lateinit var defaultCacheServiceProvider: Provider<DefaultCacheService>
        internal lateinit var defaultSystemNotificationsEnabledProvider: Provider<DefaultSystemNotificationsEnabledProvider>
        internal lateinit var defaultRageShakeProvider: Provider<DefaultRageShake>
        internal lateinit var androidClipboardHelperProvider: Provider<AndroidClipboardHelper>
        internal lateinit var defaultDateTimeObserverProvider: Provider<DefaultDateTimeObserver>
        internal lateinit var defaultDurationFormatterProvider: Provider<DefaultDurationFormatter>
        internal lateinit var providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>
        internal lateinit var defaultEmojibaseProvider: Provider<DefaultEmojibaseProvider>
        internal lateinit var fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
        internal lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
        private lateinit var defaultPermissionsStoreProvider: DefaultOAuthUrlParserMetroFactory
        internal lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
        private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProviderMetroFactory
        internal lateinit var defaultPushServiceProvider: Provider<DefaultPushService>
        private lateinit var defaultPermalinkParserProvider: DefaultMxcToolsMetroFactory
        private lateinit var defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>
        internal lateinit var defaultNotificationConversationServiceProvider: Provider<DefaultNotificationConversationService>
        internal lateinit var defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>
        private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolverMetroFactory
        private lateinit var defaultRageshakePreferencesPresenterProvider: MigrationPresenterMetroFactory
        private lateinit var defaultAccountProviderAccessControlProvider: DefaultLogoutUseCaseMetroFactory
        private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTrackerMetroFactory
        private lateinit var androidFileSizeFormatterProvider: SendQueuesMetroFactory
        private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCaseMetroFactory
        private lateinit var androidToastHelperProvider: DefaultAudioFocusMetroFactory
        private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
        /**
         * The star projection means the element type is unknown here. A value read through this
         * factory comes back as Any?, and callers must cast it to the type they expect. A wrong
         * cast fails only at run time with ClassCastException.
         */
        private lateinit var factoryProvider: InstanceFactory<*>
        private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCaseMetroFactory
        private lateinit var loginModePresenterProvider: LoginModePresenterMetroFactory
        /**
         * A lateinit field can be probed with ::name.isInitialized only where the property is
         * visible. For private fields, that check is only possible from inside Impl.
         */
        private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTimeMetroFactory
    }
}
