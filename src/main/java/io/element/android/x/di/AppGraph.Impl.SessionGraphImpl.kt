package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

/**
 * Session-scoped graph tied to one RustMatrixClient. Every property is a read-only val with no
 * initializer, so each must be assigned exactly once during construction, and the wiring cannot be
 * swapped afterwards.
 */
internal class SessionGraphImpl : SessionGraph {
    /**
     * Reference to the enclosing app graph. It is internal, so code in the same module can reach
     * app-level wiring through a session graph.
     */
    internal val appGraphImpl: AppGraph.Impl
    /**
     * The client this session graph is built around. Because it is internal, other classes in the
     * module can read the exact client instance held here.
     */
    internal val matrixClientInstance: RustMatrixClient
    /**
     * A second, private handle on a RustMatrixClient, used only inside this graph's own wiring.
     */
    private val matrixClientInstanceProvider: RustMatrixClient
    /**
     * Self-reference, so bindings that take the session graph itself can be handed this instance.
     */
    private val thisGraphInstance: SessionGraphImpl
    private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Internal properties typed as Provider are the ones other classes in the module may call
     * get() on. The private factory properties are reachable only from inside this class.
     */
    internal val sendQueuesProvider: Provider<SendQueues>
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    /**
     * Callers get a Provider rather than a DefaultFtueService. Resolution is deferred until get()
     * is called, not done when the graph is built.
     */
    internal val defaultFtueServiceProvider: Provider<DefaultFtueService>
    private val localDateTimeProvider: DateFormatterTime.MetroFactory
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val defaultDateFormatterProvider: RootPresenter.MetroFactory
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory
    private val roomListRoomSummaryFactoryProvider: DefaultLogoutUseCase.MetroFactory
    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Exposed as a Provider like the other internal entries, so the room list source is resolved
     * only when it is first requested.
     */
    internal val roomListDataSourceProvider: Provider<RoomListDataSource>
    internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>
    internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>
    internal val defaultLocationServiceProvider: Provider<DefaultLocationService>
    internal val liveLocationStoreProvider: Provider<LiveLocationStore>
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>
    private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
    internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>
    internal val mentionSpanThemeProvider: Provider<MentionSpanTheme>
    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory
    private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory
    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
    private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
    private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory
    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
    private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory
    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    /**
     * An InstanceFactory wraps a value supplied up front, and get() returns that same object each
     * time instead of building a new one. The star projection leaves the element type unstated
     * here, so reads need a cast at the use site.
     */
    private val factoryProvider: InstanceFactory<*>
    private val factoryProvider2: InstanceFactory<*>
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
    private val factoryProvider3: InstanceFactory<*>
    /**
     * Factory held by the session graph for building room graphs. Whatever it creates is built
     * from bindings in this session's scope.
     */
    private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
    private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
    private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
    private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
    private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
    private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
    private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
    private val defaultIndicatorServiceProvider: DateFormatterTime.MetroFactory
    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
    private val defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
    private val factoryProvider4: InstanceFactory<*>
    private val defaultJoinRoomProvider: SendQueues.MetroFactory
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private val defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
    /**
     * Factory for session graphs, reachable from within a session graph. It is private, so only
     * wiring inside this class can use it.
     */
    private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    private val defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
    private val defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenter.MetroFactory
    private val localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory
    private val loginModePresenterProvider: LoginModePresenter.MetroFactory
    private val matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
    private val defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private val defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
    private val notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory
}
