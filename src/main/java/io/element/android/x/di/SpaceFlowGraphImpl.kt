package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemContentFactory
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

// Wires up the providers used by the space flow graph. The fields below
// hold those providers; their values are set elsewhere in the class.
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
    /**
     * Every field here is lateinit, so it must be assigned before the graph first reads it. A read
     * before assignment throws UninitializedPropertyAccessException instead of yielding null.
     * Being private, these fields are set and read only inside this class.
     */
    private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory
    private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory
    /**
     * The declared type, not the field name, decides what is stored. This field is typed
     * DefaultFtueService.MetroFactory, so trace a value by its type, not by the words in the name.
     */
    private lateinit var appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
    private lateinit var defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
    /**
     * Seven fields share DefaultMxcTools.MetroFactory: this one,
     * defaultMediaViewerEntryPointProvider, defaultRoomAliasHelperProvider,
     * defaultPermalinkBuilderProvider, defaultPermalinkParserProvider,
     * fileExtensionExtractorWithValidationProvider and defaultRoomSelectEntryPointProvider. The
     * compiler cannot tell them apart, so swapped assignments still build. Match each one by name.
     */
    private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory
    private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory
    private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
    /**
     * DefaultRoomGraphFactory has no import, so it resolves from this package,
     * io.element.android.x.di. The same holds for DefaultSessionGraphFactory, AppBindingContainer
     * and AppGraph.
     */
    private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
    private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultTextFileViewerProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory
    /**
     * The numbered InstanceFactory fields are not declared in numeric order; 10 and 11 come before
     * 7. They all share one type, so only the suffix tells them apart, and renumbering one means
     * updating every place that assigns or reads it.
     */
    private lateinit var factoryProvider10: InstanceFactory
    private lateinit var factoryProvider11: InstanceFactory
    private lateinit var factoryProvider7: InstanceFactory
    private lateinit var factoryProvider8: InstanceFactory
    private lateinit var factoryProvider9: InstanceFactory
    private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
    private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    /**
     * DefaultAudioFocus.MetroFactory is the most widely shared type in this class. It backs the
     * media loader, session verification, picker, session scope, session id, permission actions,
     * encryption, toast helper, notification settings, room list, space service, audio focus, room
     * membership observer and sync service fields. A mix-up among them is invisible to the type
     * checker.
     */
    private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory
    private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * Unlike its neighbours, this field holds a graph object rather than a factory. Its type is
     * nested inside AppGraph.Impl.SessionGraphImpl, so this class depends on that enclosing
     * structure.
     */
    private lateinit var roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl
    /**
     * Despite the Provider suffix, this holds a RustSpaceRoomList instance directly. Every read
     * returns that same object until the field is reassigned.
     */
    private lateinit var spaceRoomListInstanceProvider: RustSpaceRoomList
    private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private lateinit var defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
    private lateinit var defaultPickerProvider: DefaultAudioFocus.MetroFactory
    private lateinit var providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    private lateinit var providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private lateinit var providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
    private lateinit var defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory
    private lateinit var androidMediaPreProcessorProvider: NotificationTest.MetroFactory
    private lateinit var androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    private lateinit var factoryProvider: InstanceFactory
    private lateinit var defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
    private lateinit var factoryProvider2: InstanceFactory
    private lateinit var defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    private lateinit var providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    private lateinit var providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
    private lateinit var androidStringProvider: DefaultTestPush.MetroFactory
    private lateinit var defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private lateinit var defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
    private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory
    private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory
    private lateinit var defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    private lateinit var defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private lateinit var defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private lateinit var androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private lateinit var providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var providesSeenInvitesStoreProvider: SendQueues.MetroFactory
    private lateinit var defaultJoinRoomProvider: SendQueues.MetroFactory
    private lateinit var defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private lateinit var acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private lateinit var providesSpaceServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultMarkAsFullyReadProvider: SendQueues.MetroFactory
    private lateinit var defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory
    private lateinit var linkPresenterProvider: DefaultTestPush.MetroFactory
    private lateinit var factoryProvider3: InstanceFactory
    private lateinit var defaultGetRecentEmojisProvider: MatrixSessionCache.MetroFactory
    private lateinit var customReactionPresenterProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var reactionSummaryPresenterProvider: DefaultKnockRoom.MetroFactory
    private lateinit var roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var factoryProvider4: InstanceFactory
    private lateinit var verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory
    private lateinit var localDateTimeProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private lateinit var defaultDateFormatterProvider: RootPresenter.MetroFactory
    private lateinit var factoryProvider5: InstanceFactory
    private lateinit var defaultMentionSpanFormatterProvider: DateFormatterTime.MetroFactory
    private lateinit var mentionSpanProvider: MigrationPresenter.MetroFactory
    private lateinit var defaultTextPillificatorProvider: CommandParser.MetroFactory
    private lateinit var defaultSlashCommandServiceProvider: NotificationTest.MetroFactory
    private lateinit var fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory
    private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory
    private lateinit var factoryProvider6: InstanceFactory
    private lateinit var defaultHtmlMessageParserProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultPollContentStateFactoryProvider: DefaultKnockRoom.MetroFactory
    private lateinit var profileChangeContentFormatterProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var roomMembershipContentFormatterProvider: SendQueues.MetroFactory
    private lateinit var stateContentFormatterProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultTimelineEventFormatterProvider: RootNavStateFlowFactory.MetroFactory
    private lateinit var timelineItemContentFactoryProvider: TimelineItemContentFactory.MetroFactory
    private lateinit var defaultMessageSummaryFormatterProvider: DefaultKnockRoom.MetroFactory
    /**
     * This is another InstanceFactory, like the numbered factoryProvider fields, and it follows
     * the same assign-before-read rule despite its different name.
     */
    private lateinit var creatorProvider: InstanceFactory
    private lateinit var defaultEndPollActionProvider: DefaultPermalinkSessionResolver.MetroFactory
    private lateinit var defaultSendPollResponseActionProvider: DefaultPermalinkSessionResolver.MetroFactory
    private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
    private lateinit var noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
    private lateinit var defaultForwardEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory
    private lateinit var defaultIndicatorServiceProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    private lateinit var defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
    private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
    private lateinit var defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory
    private lateinit var factoryProvider12: InstanceFactory
    private lateinit var leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private lateinit var providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var internalLeaveRoomRendererProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
    private lateinit var videoCompressionPresetSelectorProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenter.MetroFactory
    private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var loginModePresenterProvider: LoginModePresenter.MetroFactory
    private lateinit var defaultRolesAndPermissionsEntryPointProvider: DefaultRolesAndPermissionsEntryPoint.MetroFactory
    private lateinit var defaultRoomDetailsEditEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultSecurityAndPrivacyEntryPointProvider: DefaultSecurityAndPrivacyEntryPoint.MetroFactory
    private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
    /**
     * This field and defaultMediaOptimizationConfigProvider differ only by the FactoryProvider
     * suffix, and both are typed DateFormatterTime.MetroFactory. Check the full name before
     * changing either assignment.
     */
    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultRoomSelectEntryPointProvider: DefaultMxcTools.MetroFactory
    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

}
