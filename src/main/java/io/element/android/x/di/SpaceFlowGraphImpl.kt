/*
 * Assembles the providers a space flow needs on top of one room graph, reaching the session and
 * app graphs through roomGraphImpl's sessionGraphImpl and appGraphImpl. The constructor fills the
 * fields in a fixed order. Fields that are already set become inputs to later MetroFactory and
 * InstanceFactory objects. init4 is called partway through: it reads fields set above the call and
 * sets lateinit fields that the rest of the init block reads. Once built, nodeFactories returns
 * the session graph's screen factories plus one for SpaceNode over the RustSpaceRoomList given to
 * the constructor. A private method gathers eight more providers from the same fields into one
 * SetFactory.
 */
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
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import okhttp3.Dispatcher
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
import dz.nextbit.amin.merged.TransformScopeImpl
import coil3.ImageLoader
import coil3.util.create
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.messagecomposer.create
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.SetFactory.Companion.singleton
import io.element.android.features.home.impl.search.GlobalSearchPresenter
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import dz.nextbit.amin.merged.TooltipPopup
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.features.ftue.impl.state.DefaultFtueService.MetroFactory as DefaultFtueServiceMetroFactory
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.Factory.Impl as DefaultInvitePeoplePresenterFactoryImpl
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.MetroFactory as DefaultInvitePeoplePresenterMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternPresenter$Factory$Impl` as AminSetupPatternPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter.Factory.Impl as PinUnlockPresenterFactoryImpl
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.messages.impl.MessagesFlowNode.MetroFactory as MessagesFlowNodeMetroFactory
import io.element.android.features.messages.impl.timeline.TimelinePresenter.Factory.Impl as TimelinePresenterFactoryImpl
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as SpacePresenterMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import kotlin.reflect.KClass
import dz.nextbit.amin.merged.Path

// Wires up the providers used by the space flow graph. The fields below
// hold those providers; their values are set elsewhere in the class.
/**
 * Space flow graph built on top of a room graph: its constructor wires the providers
 * it needs from the room, session and app graphs.
 *
 * Dependency graph of the space flow. Its providers are wired from the
 * enclosing room, session and app graphs.
 */
internal class SpaceFlowGraphImpl(
    /**
     * Parent graph. Every app-level and session-level provider below is reached through its
     * sessionGraphImpl and appGraphImpl chain.
     *
     * Unlike its neighbours, this field holds a graph object rather than a factory. Its type is
     * nested inside AppGraph.Impl.SessionGraphImpl, so this class depends on that enclosing
     * structure.
     */
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
    private val spaceRoomListInstanceProvider: RustSpaceRoomList,
) : SpaceFlowGraph {
    /**
     * Assigned only in init4. It is first read when defaultIndicatorServiceProvider is built after
     * the init4 call, so that call has to stay ahead of it. Despite its name, its value is a
     * DefaultAudioFocus.MetroFactory over the session's matrix client with 17.
     */
    private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Set only inside init4, from the app graph's accountProviderDataSourceProvider and
     * defaultAppPreferencesStoreProvider with 11. loginModePresenterProvider takes it as an input
     * near the end of the init block, which works only because init4 has already run by then.
     */
    private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory

    /**
     * The plain vals from here on have no initializer, so Kotlin requires the init block to assign
     * each one exactly once. This NoopScreenTracker factory with 10 is shared by the
     * RustMatrixClient factory chain and by six factories in the troubleshoot set builder.
     */
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory

    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

    /**
     * Read in five places: inside androidMediaPreProcessorProvider, by
     * androidFileSizeFormatterProvider, by defaultLocalNetworkPermissionAdvisorProvider, and by
     * two troubleshoot set entries. It must be assigned before the first of these, the media
     * preprocessor.
     */
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

    /**
     * Built from the app context with 26 and passed only to androidMediaPreProcessorProvider, as
     * its last input.
     */
    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory

    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory

    /**
     * This and providesSessionIdProvider are both DefaultAudioFocus factories over the same matrix
     * client, told apart only by 15 and 16. The scope provider is read by the session preferences
     * store, the voice message composer, both create calls, the timeline flow factory and the
     * invite people presenter factory in init4.
     */
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory

    /**
     * Read by the session preferences store, the timeline item content factory and three
     * troubleshoot set entries. Changing its int changes what every one of them receives.
     */
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory

    /**
     * Combines the app graph's defaultSessionPreferencesStoreFactoryProvider with the session id
     * and scope providers, with 13. It is shared by defaultMediaOptimizationConfigProvider, the
     * message composer, and two timeline inputs built in init4: once wrapped in a SendQueues
     * factory with 13, and once directly.
     */
    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

    /**
     * Built from the session preferences store and feature flags with 11.
     * defaultMediaOptimizationConfigProviderFactoryProvider uses the same class over the app-level
     * store factory with 12 instead, so the two are separate providers.
     */
    private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory

    /**
     * The voice message composer and the message composer reach this only through
     * defaultMediaSenderFactoryProvider, which takes it as its first input.
     */
    private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory

    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory

    /**
     * Wraps one DefaultPermissionsPresenter.Factory.Impl from the libraries permissions package.
     * The voice message composer, the message composer and localNetworkPermissionGateProvider all
     * receive this same wrapper, so they share one factory object. factoryProvider8 in init4 wraps
     * a different class that only shares the simple name.
     */
    private val factoryProvider: InstanceFactory<DefaultPermissionsPresenter.Factory.Impl>

    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory

    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory

    /**
     * Read only by providesRoomMemberDetailsPresenterFactoryProvider, which wraps it again in a
     * DefaultOAuthUrlParser.MetroFactory with 5.
     */
    private val factoryProvider2: InstanceFactory<UserProfilePresenter.Factory.Impl>

    /**
     * An int-only DefaultMxcTools factory with 10. defaultPermalinkParserProvider, by contrast,
     * nests one DefaultMxcTools factory inside another. Both are passed to the text pillificator,
     * the HTML message parser and the message composer.
     */
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory

    /**
     * Matrix client factory with 6. It is read by both create calls,
     * defaultIndicatorServiceProvider and the room member details presenter factory.
     */
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Context factory with 1, read only inside init4: by the timeline flow node factory,
     * defaultTextFileViewerProvider and appDeveloperSettingsPresenterProvider.
     */
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Combines build meta with the app preferences data store factory, with 16. It is read by the
     * action list presenter and twice by the slash command service. In init4 it is also read by
     * saveAccountProviderToHistoryProvider and appDeveloperSettingsPresenterProvider.
     */
    private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory

    /**
     * Resource strings come from AppBindingContainer.ProvidesResourcesMetroFactory over the app
     * context, with 14. This field reaches the date and content formatters, slash commands, invite
     * friends and every one of the eight troubleshoot set entries.
     */
    private val androidStringProvider: DefaultTestPush.MetroFactory

    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

    /**
     * Read twice while the enterprise service chain is built: directly by the home factory behind
     * rustMatrixClientFactoryProvider, and by the RetrofitFactory next to the base directory.
     */
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory

    /**
     * Sits on top of the local rustMatrixClientFactoryProvider chain. It is read by rageshake
     * availability, account provider access control and two troubleshoot set entries, so all of
     * them share that one chain.
     */
    private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

    private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory

    private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory

    private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory

    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory

    private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory

    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory

    /**
     * One of five factories built with no arguments. The others are the messages, create room,
     * roles and permissions, and security and privacy entry points.
     */
    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory

    /**
     * Read by androidLocalMediaFactoryProvider and twice inside
     * timelineItemContentFactoryProvider.
     */
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory

    /**
     * Matrix client factory with 13. It feeds the message composer, wrapped in a
     * DefaultPermalinkSessionResolver factory with 13, and the room list search source behind
     * factoryProvider12.
     */
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Apart from roomGraphImpl, this is the only field nodeFactories reads directly. It is the
     * fourth input of the Dispatcher inside the SpaceNode factory.
     */
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory

    /**
     * Built from the app graph's defaultSeenInvitesStoreFactoryProvider plus the matrix client,
     * with 4. It is shared by the decline and accept invite factories and, in init4, by
     * defaultClearCacheUseCaseProvider.
     */
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory

    private val defaultJoinRoomProvider: SendQueues.MetroFactory

    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory

    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory

    private val providesSpaceServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Read by the messages presenter create call and by the timeline flow factory in init4.
     */
    private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory

    /**
     * Context factory with 0, passed only to the voice message composer.
     */
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory

    /**
     * Needs androidMediaPreProcessorProvider and defaultMediaOptimizationConfigProvider assigned
     * first. Both the voice message composer and the message composer read it.
     */
    private val defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory

    /**
     * Passed only to the messages presenter create call.
     */
    private val linkPresenterProvider: DefaultTestPush.MetroFactory

    /**
     * Emoji picker presenter factory. Its only use is as the first input of
     * customReactionPresenterProvider.
     */
    private val factoryProvider3: InstanceFactory<DefaultEmojiPickerPresenter.Factory.Impl>

    /**
     * Shared by customReactionPresenterProvider and the action list presenter.
     */
    private val defaultGetRecentEmojisProvider: MatrixSessionCache.MetroFactory

    private val customReactionPresenterProvider: DefaultLogoutUseCase.MetroFactory

    /**
     * Built on roomGraphImpl.baseRoomInstance rather than the joined room, like
     * verifiedUserSendFailureFactoryProvider.
     */
    private val reactionSummaryPresenterProvider: DefaultKnockRoom.MetroFactory

    /**
     * Read by the messages presenter create call and by the timeline flow factory in init4.
     */
    private val roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory

    private val roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory

    private val factoryProvider4: InstanceFactory<MessagesPresenter.Factory.Impl>

    /**
     * Read by the action list presenter, and by init4, which wraps it with the joined room in a
     * SendQueues factory with 11.
     */
    private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory

    /**
     * Every date formatter here starts from this provider. defaultDateFormatterDayProvider takes
     * it, and so do all five inputs of defaultDateFormatterProvider, directly or through the day
     * formatter.
     */
    private val localDateTimeProvider: DateFormatterTime.MetroFactory

    /**
     * Passed to defaultDateFormatterProvider twice: once directly and once inside its
     * LoginModePresenter input.
     */
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory


    /**
     * Every field here is lateinit, so it must be assigned before the graph first reads it. A read
     * before assignment throws UninitializedPropertyAccessException instead of yielding null.
     * Being private, these fields are set and read only inside this class.
     *
     * Lateinit: this field is only assigned inside init4, and reading it before then throws.
     */
    private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory
    private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory
    /**
     * Set in init4 from feature flags, the rageshake preferences presenter, app preferences, build
     * meta, clipboard and toast helper, with 2.
     */
    private lateinit var appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
    private lateinit var defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
    private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory
    private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory
    private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
    /**
     * Set in init4 from an InstanceFactory around the session graph object itself, so this factory
     * receives that graph rather than a provider taken from it.
     */
    private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
    private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultTextFileViewerProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
    private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * init4 assigns the bare type name here, so this field holds the
     * ProvidesLockScreenConfigMetroFactory object itself. All instances of this graph share that
     * one object.
     */
    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory
    /**
     * Lateinit, yet set in the init block before init4 runs. Its readers include the action list
     * presenter, the timeline item content and event factories, the timeline items builder, the
     * room list search source and defaultPushDataStoreProvider.
     */
    private lateinit var defaultDateFormatterProvider: RootPresenter.MetroFactory
    /**
     * A star-projected InstanceFactory, so its get returns the wrapped
     * DefaultActionListPresenter.Factory.Impl typed only as Any?.
     */
    private val factoryProvider5: InstanceFactory<*>
    private lateinit var defaultMentionSpanFormatterProvider: DateFormatterTime.MetroFactory
    private lateinit var mentionSpanProvider: MigrationPresenter.MetroFactory
    private lateinit var defaultTextPillificatorProvider: CommandParser.MetroFactory
    private lateinit var defaultSlashCommandServiceProvider: NotificationTest.MetroFactory
    private lateinit var fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory
    private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory
    /**
     * Holds the MessageComposerPresenter factory built over the 26-input create call.
     */
    private val factoryProvider6: InstanceFactory<*>
    private lateinit var defaultHtmlMessageParserProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultPollContentStateFactoryProvider: DefaultKnockRoom.MetroFactory
    private lateinit var profileChangeContentFormatterProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var roomMembershipContentFormatterProvider: SendQueues.MetroFactory
    private lateinit var stateContentFormatterProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultTimelineEventFormatterProvider: RootNavStateFlowFactory.MetroFactory
    /**
     * Read only by the TimelineItemEventFactory creator built right after it.
     */
    private lateinit var timelineItemContentFactoryProvider: TimelineItemContentFactory.MetroFactory
    private lateinit var defaultMessageSummaryFormatterProvider: DefaultKnockRoom.MetroFactory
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
    /**
     * Holds the RoomListSearchDataSource factory over the room list service, dispatchers and a
     * latest-event formatting factory.
     */
    private val factoryProvider12: InstanceFactory<*>
    private lateinit var leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private lateinit var providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var internalLeaveRoomRendererProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
    /**
     * Wraps appGraphImpl.thisGraphInstance, so this factory receives the app graph object itself.
     */
    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
    private lateinit var videoCompressionPresetSelectorProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenter.MetroFactory
    private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * Needs saveAccountProviderToHistoryProvider, which only init4 assigns.
     */
    private lateinit var loginModePresenterProvider: LoginModePresenter.MetroFactory
    private lateinit var defaultRolesAndPermissionsEntryPointProvider: DefaultRolesAndPermissionsEntryPoint.MetroFactory
    private lateinit var defaultRoomDetailsEditEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var defaultSecurityAndPrivacyEntryPointProvider: DefaultSecurityAndPrivacyEntryPoint.MetroFactory
    private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultRoomSelectEntryPointProvider: DefaultMxcTools.MetroFactory
    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    /**
     * Read twice by the troubleshoot set builder: directly, and inside the singleton set entry.
     */
    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    /**
     * Built from two wrappers of defaultIsPlayServiceAvailableProvider, which is assigned just
     * before it.
     */
    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

  /**
   * Nullable rather than lateinit, so a read before init4 yields null instead of throwing. Callers
   * have to handle that null.
   *
   * The numbered InstanceFactory fields are not declared in numeric order; 10 and 11 come before
   * 7. They all share one type, so only the suffix tells them apart, and renumbering one means
   * updating every place that assigns or reads it.
   */
  private var factoryProvider10: InstanceFactory<*>? = null
  /**
   * Set in init4 to the DefaultInvitePeoplePresenter factory built on the matrix user repository.
   */
  private var factoryProvider11: InstanceFactory<*>? = null
  /**
   * Set in init4 to the TimelinePresenter factory wrapped around the MessagesFlowNode factory.
   */
  private var factoryProvider7: InstanceFactory<*>? = null
  /**
   * Set in init4 to the location feature's permissions presenter factory.
   */
  private var factoryProvider8: InstanceFactory<*>? = null
  /**
   * Set in init4 to the AminSetupPatternPresenter factory.
   */
  private var factoryProvider9: InstanceFactory<*>? = null
  /**
   * A val assigned late in the init block and read by init4 to build the timeline flow factory.
   * The compiler does not check reads made inside a called function, so calling init4 before this
   * assignment would pass null through a non-null type.
   */
  private val creatorProvider: InstanceFactory<*>

    /**
     * The statement order here is the dependency order. A field must be assigned before any later
     * factory takes it. The init4 call sits after everything it reads is set, and before the
     * statements that read what it sets.
     */
    init {
        // Local shortcuts for the two parent graphs. init4 and the other methods walk
        // roomGraphImpl.sessionGraphImpl again on each use instead of keeping them.
        val sessionGraphImpl = roomGraphImpl.sessionGraphImpl
        val appGraphImpl = sessionGraphImpl.appGraphImpl

        // Each MetroFactory's trailing int selects which binding it creates.
        this.defaultSystemClockProvider = NoopScreenTracker.MetroFactory(10)
        // DefaultIntentProvider factory over the context with 10.
        // defaultIsPlayServiceAvailableProvider uses the same class and input with 5, so only the
        // int separates them.
        this.providesAppForegroundStateServiceProvider =
            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 10)
        // NoopScreenTracker factories appear here with 9, 10, 6, 0 and 1. Each takes no input
        // other than its int.
        this.defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(9)
        this.defaultTemporaryUriDeleterProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 26)
        this.defaultPickerProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 22)
        // Over the matrix client, DefaultAudioFocus factories appear with 6, 7, 8, 11 and every
        // int from 13 to 19. Over the app context they appear with 0, 1, 20, 22, 25, 27 and 29.
        this.providesSessionCoroutineScopeProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 15)
        this.providesSessionIdProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 16)
        // Reads providesSessionIdProvider and providesSessionCoroutineScopeProvider, so both must
        // be assigned above this statement.
        this.providesSessionPreferencesStoreProvider = CommandParser.MetroFactory(
            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            this.providesSessionIdProvider,
            this.providesSessionCoroutineScopeProvider,
            13,
        )
        this.defaultMediaOptimizationConfigProvider = DateFormatterTime.MetroFactory(
            this.providesSessionPreferencesStoreProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            11,
        )
        // The two SendQueues inputs, with 27 and 26, are built inline and not stored, so nothing
        // else in this graph reaches them. defaultBuildVersionSdkIntProvider and
        // defaultTemporaryUriDeleterProvider must be set before this statement.
        this.androidMediaPreProcessorProvider = NotificationTest.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            SendQueues.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                this.defaultBuildVersionSdkIntProvider,
                27,
            ),
            SendQueues.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                appGraphImpl.providesCoroutineDispatchersProvider,
                26,
            ),
            DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 25),
            appGraphImpl.providesCoroutineDispatchersProvider,
            this.defaultTemporaryUriDeleterProvider,
        )
        this.androidPermissionActionsProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 27)
        // Comes after androidPermissionActionsProvider because the RoomSyncSubscriber inside takes
        // it as its third input. Its other inputs are a data-store-backed DefaultOAuthUrlParser
        // with 18 and DefaultMxcTools with 25.
        this.factoryProvider = InstanceFactory(
            DefaultPermissionsPresenter.Factory.Impl(
                RoomSyncSubscriber(
                    DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 18),
                    DefaultMxcTools.MetroFactory(25),
                    this.androidPermissionActionsProvider,
                ),
            ),
        )
        this.defaultSessionEnterpriseServiceProvider = DefaultLogoutEntryPoint.MetroFactory(9)
        // Needs defaultSessionEnterpriseServiceProvider, assigned just above. That provider is
        // also read by factoryProvider2 and roomCallStatePresenterProvider.
        this.defaultStartDMActionProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.noopAnalyticsServiceProvider,
            this.defaultSessionEnterpriseServiceProvider,
            10,
        )
        // UserProfilePresenter.Factory.Impl takes a RoomFlowNode factory over the matrix client,
        // the start-DM action and the session enterprise service.
        this.factoryProvider2 = InstanceFactory(
            UserProfilePresenter.Factory.Impl(
                RoomFlowNode.MetroFactory(
                    InstanceFactory(sessionGraphImpl.matrixClientInstance),
                    this.defaultStartDMActionProvider,
                    this.defaultSessionEnterpriseServiceProvider,
                ),
            ),
        )
        this.defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(10)
        this.providesEncryptionServiceProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 6)
        this.androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 1)
        this.providesNotificationSettingsServiceProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 11)
        this.defaultAppPreferencesStoreProvider = DateFormatterTime.MetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            16,
        )
        // The resources factory is built inline, so androidStringProvider is the only path to it
        // in this graph.
        this.androidStringProvider = DefaultTestPush.MetroFactory(
            AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
            14,
        )
        // The inner DefaultMxcTools factory with 9 is not stored. This outer factory is its only
        // holder.
        this.defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(9))
        // Must be set before rustMatrixClientFactoryProvider, which reads it, and before
        // defaultEnterpriseServiceProvider, which reads it a second time.
        this.providesCacheDirectoryProvider =
            AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))

        // Kept local, so it is reachable only through defaultEnterpriseServiceProvider. The home
        // factory takes twelve inputs. The last one nests RustMatrixClient.Factory.Impl over
        // RustMatrixClient.MetroFactory. That factory's last input is
        // RustSearchBackfillService.Factory.Impl over ShareNode.MetroFactory, which wraps the
        // backfill request builder factory over a RoomSelectSearchDataSource factory on the
        // network monitor. defaultSystemClockProvider and providesCacheDirectoryProvider must
        // already be set.
        val rustMatrixClientFactoryProvider = HomePresenter.MetroFactory(
            this.providesCacheDirectoryProvider,
            appGraphImpl.providesAppCoroutineScopeProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.databaseSessionStoreProvider,
            appGraphImpl.defaultUserAgentProvider,
            DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 20),
            appGraphImpl.noopAnalyticsServiceProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            RustSdkMetadata.MetroFactory(1),
            DefaultMxcTools.MetroFactory(14),
            DefaultLogoutEntryPoint.MetroFactory(6),
            InstanceFactory(
                RustMatrixClient.Factory.Impl(
                    RustMatrixClient.MetroFactory(
                        appGraphImpl.databaseSessionStoreProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        this.defaultSystemClockProvider,
                        DefaultMxcTools.MetroFactory(12),
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        appGraphImpl.defaultWorkManagerSchedulerProvider,
                        InstanceFactory(
                            RustSearchBackfillService.Factory.Impl(
                                ShareNode.MetroFactory(
                                    InstanceFactory(
                                        DefaultSearchBackfillRequestBuilder.Factory.Impl(
                                            RoomSelectSearchDataSource.MetroFactory(appGraphImpl.defaultNetworkMonitorProvider),
                                        ),
                                    ),
                                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        )
        // Two MigrationPresenter factories nest here. The inner one, with 11, joins a
        // RetrofitFactory over the base and cache directories with the home factory above. The
        // outer one, with 2, adds the JSON provider and dispatchers.
        this.defaultEnterpriseServiceProvider = MigrationPresenter.MetroFactory(
            MigrationPresenter.MetroFactory(
                RetrofitFactory.MetroFactory(
                    AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
                    this.providesCacheDirectoryProvider,
                    10,
                ),
                rustMatrixClientFactoryProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                11,
            ),
            appGraphImpl.defaultJsonProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            2,
        )
        // Needs defaultEnterpriseServiceProvider first. The result is read only by
        // defaultRageshakePreferencesPresenterProvider, which init4 passes on to
        // appDeveloperSettingsPresenterProvider.
        this.defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolver.MetroFactory(
            MigrationPresenter.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(11),
                this.defaultEnterpriseServiceProvider,
                appGraphImpl.databaseSessionStoreProvider,
                9,
            ),
            29,
        )
        // DefaultOAuthUrlParser factories over the app preferences data store factory appear with
        // 1 here, 3 in the rageshake presenter and 18 inside factoryProvider. Each is a separate
        // provider over the same input.
        this.preferencesCrashDataStoreProvider =
            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        this.defaultRageshakePreferencesPresenterProvider = MigrationPresenter.MetroFactory(
            appGraphImpl.defaultRageShakeProvider,
            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 3),
            this.defaultRageshakeFeatureAvailabilityProvider,
            8,
        )
        // Kept in a local so that one provider object feeds both inputs of the announcement
        // service: once directly, and once wrapped in a DefaultTestPush factory with 1.
        val announcementStoreProvider =
            DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        this.defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
            announcementStoreProvider,
            DefaultTestPush.MetroFactory(announcementStoreProvider, 1),
            1,
        )
        // Shares defaultEnterpriseServiceProvider with rageshake availability. Its other input is
        // an int-only DefaultLogoutEntryPoint factory with 8.
        this.defaultAccountProviderAccessControlProvider = DefaultLogoutUseCase.MetroFactory(
            DefaultLogoutEntryPoint.MetroFactory(8),
            this.defaultEnterpriseServiceProvider,
            10,
        )
        this.noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(6)
        this.defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory()
        this.androidFileSizeFormatterProvider = SendQueues.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            this.defaultBuildVersionSdkIntProvider,
            20,
        )
        this.providesRoomListServiceProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 13)
        this.defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(14)
        // Assigned before both invite factories below, which take it, and before init4, whose
        // clear-cache factory takes it too.
        this.providesSeenInvitesStoreProvider = SendQueues.MetroFactory(
            appGraphImpl.defaultSeenInvitesStoreFactoryProvider,
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            4,
        )
        // Read only by the DefaultAcceptInvite factory built inline for
        // acceptDeclineInvitePresenterProvider.
        this.defaultJoinRoomProvider = SendQueues.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.noopAnalyticsServiceProvider,
            24,
        )
        this.defaultDeclineInviteProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.defaultNotificationDrawerManagerProvider,
            this.providesSeenInvitesStoreProvider,
            2,
        )
        // The accept and decline paths share the matrix client, the notification drawer manager
        // and the seen-invites store. The accept factory with 0 is built inline and not stored.
        this.acceptDeclineInvitePresenterProvider = RetrofitFactory.MetroFactory(
            DefaultAcceptInvite.MetroFactory(
                InstanceFactory(sessionGraphImpl.matrixClientInstance),
                this.defaultJoinRoomProvider,
                appGraphImpl.defaultNotificationDrawerManagerProvider,
                this.providesSeenInvitesStoreProvider,
                0,
            ),
            this.defaultDeclineInviteProvider,
            3,
        )
        this.providesSpaceServiceProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 18)
        this.defaultMarkAsFullyReadProvider = SendQueues.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            12,
        )
        this.defaultAudioFocusProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 0)
        // The first field built on roomGraphImpl.joinedRoomInstance. It needs
        // androidMediaPreProcessorProvider and defaultMediaOptimizationConfigProvider assigned
        // before it.
        this.defaultMediaSenderFactoryProvider = MatrixSessionCache.MetroFactory(
            this.androidMediaPreProcessorProvider,
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            this.defaultMediaOptimizationConfigProvider,
            14,
        )
        this.linkPresenterProvider = DefaultTestPush.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(27), 4)
        // The emoji picker presenter factory combines the app's emoji base provider with
        // dispatchers through a LoggedInAppScopeFlowNode factory.
        this.factoryProvider3 = InstanceFactory(
            DefaultEmojiPickerPresenter.Factory.Impl(
                LoggedInAppScopeFlowNode.MetroFactory(
                    appGraphImpl.defaultEmojibaseProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                ),
            ),
        )
        this.defaultGetRecentEmojisProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultEmojibaseProvider,
            13,
        )
        // Needs factoryProvider3 and defaultGetRecentEmojisProvider, both assigned just above.
        this.customReactionPresenterProvider = DefaultLogoutUseCase.MetroFactory(
            this.factoryProvider3,
            this.defaultGetRecentEmojisProvider,
            16,
        )
        this.reactionSummaryPresenterProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(roomGraphImpl.baseRoomInstance), 14)
        // Combines the joined room, the app's current call service and
        // defaultSessionEnterpriseServiceProvider, with 8.
        this.roomCallStatePresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            appGraphImpl.defaultCurrentCallServiceProvider,
            this.defaultSessionEnterpriseServiceProvider,
            8,
        )
        this.roomMemberModerationPresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.noopAnalyticsServiceProvider,
            9,
        )
        // Used only as the first input of messagesPresenterProvider. Other statements wrap
        // joinedRoomInstance afresh, giving separate InstanceFactory objects around one room
        // object.
        val joinedRoomFactory = InstanceFactory(roomGraphImpl.joinedRoomInstance)
        // TransformScopeImpl takes eight inputs. Among them are the session scope, the room's
        // voice recorder, audio focus, the media sender, the room's media player wrapped in a
        // DefaultLogoutUseCase factory with 18, and factoryProvider last.
        val voiceMessageComposerFactoryProvider = InstanceFactory(
            DefaultVoiceMessageComposerPresenter.Factory.Impl(
                TransformScopeImpl(
                    this.providesSessionCoroutineScopeProvider,
                    roomGraphImpl.defaultVoiceRecorderProvider,
                    appGraphImpl.noopAnalyticsServiceProvider,
                    this.defaultAudioFocusProvider,
                    this.defaultMediaSenderFactoryProvider,
                    DefaultLogoutUseCase.MetroFactory(
                        roomGraphImpl.defaultMediaPlayerProvider,
                        this.providesSessionCoroutineScopeProvider,
                        18,
                    ),
                    roomGraphImpl.defaultMessageComposerContextProvider,
                    this.factoryProvider,
                ),
            ),
        )
        // Two imported functions are named create, and Kotlin picks between them by their
        // parameter lists. This call passes 24 providers, and the composer call further down
        // passes 26. Stored fields are mixed here with factories built inline, such as a
        // SendQueues factory with 10 and a pinned-events MigrationPresenter chain with 5.
        val messagesPresenterProvider = create(
            joinedRoomFactory,
            voiceMessageComposerFactoryProvider,
            roomGraphImpl.timelineProtectionPresenterProvider,
            SendQueues.MetroFactory(
                InstanceFactory(roomGraphImpl.joinedRoomInstance),
                this.providesEncryptionServiceProvider,
                10,
            ),
            this.linkPresenterProvider,
            this.customReactionPresenterProvider,
            this.reactionSummaryPresenterProvider,
            DefaultShareEntryPoint.MetroFactory(2),
            MigrationPresenter.MetroFactory(
                InstanceFactory(roomGraphImpl.baseRoomInstance),
                RetrofitFactory.MetroFactory(
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    DateFormatterTime.MetroFactory(this.androidStringProvider, this.defaultPermalinkParserProvider, 5),
                    5,
                ),
                roomGraphImpl.defaultPinnedEventsTimelineProvider,
                5,
            ),
            this.roomCallStatePresenterProvider,
            this.roomMemberModerationPresenterProvider,
            appGraphImpl.providesSnackbarDispatcherProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.androidClipboardHelperProvider,
            roomGraphImpl.defaultHtmlConverterProvider,
            appGraphImpl.providesBuildMetaProvider,
            this.defaultPermalinkParserProvider,
            appGraphImpl.noopAnalyticsServiceProvider,
            this.providesEncryptionServiceProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            SendQueues.MetroFactory(
                InstanceFactory(sessionGraphImpl.matrixClientInstance),
                appGraphImpl.providesCoroutineDispatchersProvider,
                21,
            ),
            this.defaultMarkAsFullyReadProvider,
            sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
            this.providesSessionCoroutineScopeProvider,
        )
        // messagesPresenterProvider stays local, so factoryProvider4 is the only field that holds
        // that chain.
        this.factoryProvider4 = InstanceFactory(MessagesPresenter.Factory.Impl(messagesPresenterProvider))
        this.verifiedUserSendFailureFactoryProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(roomGraphImpl.baseRoomInstance), 11)
        // Both inputs are shared instances held on
        // DateFormatterBindingContainer.ProvidesClockMetroFactory, so every graph instance reuses
        // them.
        this.localDateTimeProvider = DateFormatterTime.MetroFactory(
            DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE,
            DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`,
            4,
        )
        this.defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(
            this.localDateTimeProvider,
            appGraphImpl.dateFormattersProvider,
            8,
        )
        // Five inputs, each built on localDateTimeProvider and
        // appGraphImpl.dateFormattersProvider: a LoginModePresenter factory with 4, a
        // CommandParser factory with 12, the day formatter, and DateFormatterTime factories with 0
        // and 2.
        this.defaultDateFormatterProvider = RootPresenter.MetroFactory(
            LoginModePresenter.MetroFactory(
                this.androidStringProvider,
                this.localDateTimeProvider,
                appGraphImpl.dateFormattersProvider,
                this.defaultDateFormatterDayProvider,
                4,
            ),
            CommandParser.MetroFactory(
                this.androidStringProvider,
                this.localDateTimeProvider,
                appGraphImpl.dateFormattersProvider,
                12,
            ),
            this.defaultDateFormatterDayProvider,
            DateFormatterTime.MetroFactory(this.localDateTimeProvider, appGraphImpl.dateFormattersProvider, 0),
            DateFormatterTime.MetroFactory(this.localDateTimeProvider, appGraphImpl.dateFormattersProvider, 2),
            5,
        )
        // The action list presenter gathers six inputs assigned above. It takes the base room
        // rather than the joined room.
        factoryProvider5 = InstanceFactory(
            DefaultActionListPresenter.Factory.Impl(
                DefaultActionListPresenter.MetroFactory(
                    this.defaultAppPreferencesStoreProvider,
                    InstanceFactory(roomGraphImpl.baseRoomInstance),
                    this.verifiedUserSendFailureFactoryProvider,
                    this.defaultDateFormatterProvider,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    this.defaultGetRecentEmojisProvider,
                ),
            ),
        )
        // Mention formatting runs formatter, then span, then pillificator, and each takes the one
        // before it. The formatter reads the room's member profile and room name caches.
        defaultMentionSpanFormatterProvider = DateFormatterTime.MetroFactory(
            roomGraphImpl.roomMemberProfilesCacheProvider,
            roomGraphImpl.roomNamesCacheProvider,
            23,
        )
        // Besides feeding the pillificator, mentionSpanProvider is passed straight to the message
        // composer.
        mentionSpanProvider = MigrationPresenter.MetroFactory(
            this.defaultPermalinkParserProvider,
            defaultMentionSpanFormatterProvider,
            sessionGraphImpl.mentionSpanThemeProvider,
            17,
        )
        this.defaultTextPillificatorProvider = CommandParser.MetroFactory(
            mentionSpanProvider,
            this.defaultPermalinkParserProvider,
            this.defaultPermalinkBuilderProvider,
            5,
        )
        // CommandParser factories appear with 0 here, 12 in the date formatter, 5 in the
        // pillificator and 13 for the session preferences store, each a separate provider. The
        // composer reads this service twice, once wrapped in a DefaultPermalinkSessionResolver
        // factory with 14.
        this.defaultSlashCommandServiceProvider = NotificationTest.MetroFactory(
            CommandParser.MetroFactory(
                this.defaultAppPreferencesStoreProvider,
                appGraphImpl.defaultFeatureFlagServiceProvider,
                this.androidStringProvider,
                0,
            ),
            CommandExecutor.MetroFactory(
                InstanceFactory(sessionGraphImpl.matrixClientInstance),
                InstanceFactory(roomGraphImpl.joinedRoomInstance),
                NoopScreenTracker.MetroFactory(1),
                this.androidStringProvider,
            ),
            this.androidStringProvider,
            this.defaultAppPreferencesStoreProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 7),
        )
        // Feeds the local media factory and two inputs of the timeline item content factory.
        this.fileExtensionExtractorWithValidationProvider = DefaultMxcTools.MetroFactory(22)
        this.androidLocalMediaFactoryProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            this.androidFileSizeFormatterProvider,
            this.fileExtensionExtractorWithValidationProvider,
            17,
        )
        // Passes 26 inputs. factoryProvider, defaultSlashCommandServiceProvider,
        // mentionSpanProvider, defaultTextPillificatorProvider and the media sender must all be
        // set before this call.
        val messageComposerPresenterProvider = create(
            this.providesSessionCoroutineScopeProvider,
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            this.defaultPickerProvider,
            this.providesSessionPreferencesStoreProvider,
            this.androidLocalMediaFactoryProvider,
            this.defaultMediaSenderFactoryProvider,
            appGraphImpl.providesSnackbarDispatcherProvider,
            appGraphImpl.noopAnalyticsServiceProvider,
            sessionGraphImpl.defaultLocationServiceProvider,
            roomGraphImpl.defaultMessageComposerContextProvider,
            DefaultLogoutEntryPoint.MetroFactory(29),
            DefaultPermalinkSessionResolver.MetroFactory(this.providesRoomListServiceProvider, 13),
            this.defaultPermalinkParserProvider,
            this.defaultPermalinkBuilderProvider,
            this.factoryProvider,
            RetrofitFactory.MetroFactory(
                DefaultLogoutEntryPoint.MetroFactory(26),
                DefaultKnockRoom.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 13),
                4,
            ),
            mentionSpanProvider,
            this.defaultTextPillificatorProvider,
            DefaultPermalinkSessionResolver.MetroFactory(this.defaultSlashCommandServiceProvider, 14),
            this.defaultMediaOptimizationConfigProvider,
            appGraphImpl.defaultNotificationConversationServiceProvider,
            this.defaultSlashCommandServiceProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            roomGraphImpl.providesContentScannerServiceProvider,
            roomGraphImpl.defaultEventContentValidationCacheProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
        )
        factoryProvider6 = InstanceFactory(MessageComposerPresenter.Factory.Impl(messageComposerPresenterProvider))
        this.defaultHtmlMessageParserProvider = DateFormatterTime.MetroFactory(
            this.defaultPermalinkParserProvider,
            this.defaultPermalinkBuilderProvider,
            7,
        )
        this.defaultPollContentStateFactoryProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 17)
        // The profile change (9), membership (22) and state (10) content formatters are each
        // shared by defaultTimelineEventFormatterProvider and
        // defaultRoomLatestEventFormatterProvider.
        this.profileChangeContentFormatterProvider = DefaultOAuthUrlParser.MetroFactory(this.androidStringProvider, 9)
        this.roomMembershipContentFormatterProvider = SendQueues.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            this.androidStringProvider,
            22,
        )
        this.stateContentFormatterProvider = DefaultOAuthUrlParser.MetroFactory(this.androidStringProvider, 10)
        this.defaultTimelineEventFormatterProvider = RootNavStateFlowFactory.MetroFactory(
            this.androidStringProvider,
            appGraphImpl.providesBuildMetaProvider,
            this.roomMembershipContentFormatterProvider,
            this.profileChangeContentFormatterProvider,
            this.stateContentFormatterProvider,
            1,
        )
        // Takes thirteen inputs. defaultTimelineEventFormatterProvider is wrapped three times in
        // DefaultPermalinkSessionResolver factories with 17, 18 and 19. DefaultShareEntryPoint
        // appears with 3, 4, 5 and 6.
        this.timelineItemContentFactoryProvider = TimelineItemContentFactory.MetroFactory(
            DefaultLockScreenService.MetroFactory(
                this.androidFileSizeFormatterProvider,
                this.fileExtensionExtractorWithValidationProvider,
                roomGraphImpl.defaultHtmlConverterProvider,
                this.defaultPermalinkParserProvider,
                this.defaultTextPillificatorProvider,
                this.defaultHtmlMessageParserProvider,
                appGraphImpl.defaultFeatureFlagServiceProvider,
                1,
            ),
            DefaultShareEntryPoint.MetroFactory(5),
            DefaultLogoutUseCase.MetroFactory(
                this.androidFileSizeFormatterProvider,
                this.fileExtensionExtractorWithValidationProvider,
                17,
            ),
            DefaultPermalinkSessionResolver.MetroFactory(this.defaultPollContentStateFactoryProvider, 16),
            DefaultShareEntryPoint.MetroFactory(6),
            DefaultPermalinkSessionResolver.MetroFactory(this.defaultTimelineEventFormatterProvider, 18),
            DefaultPermalinkSessionResolver.MetroFactory(this.defaultTimelineEventFormatterProvider, 17),
            DefaultPermalinkSessionResolver.MetroFactory(this.defaultTimelineEventFormatterProvider, 19),
            DefaultShareEntryPoint.MetroFactory(3),
            DefaultShareEntryPoint.MetroFactory(4),
            this.providesSessionIdProvider,
            this.defaultDateFormatterProvider,
            this.androidStringProvider,
        )
        this.defaultMessageSummaryFormatterProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 15)
        // The event factory creator needs timelineItemContentFactoryProvider and
        // defaultMessageSummaryFormatterProvider, both assigned just before it.
        val timelineItemEventFactoryCreator = InstanceFactory(
            TimelineItemEventFactory.Creator.Impl(
                DefaultInvitePeoplePresenter.MetroFactory(
                    this.timelineItemContentFactoryProvider,
                    InstanceFactory(sessionGraphImpl.matrixClientInstance),
                    this.defaultDateFormatterProvider,
                    this.defaultPermalinkParserProvider,
                    this.defaultMessageSummaryFormatterProvider,
                ),
            ),
        )
        // Called with the event factory creator, dispatchers, a DefaultTestPush wrapper over the
        // date formatter with 6, and the room's timelineItemGrouperProvider. The result is the
        // only input to the creator below.
        val timelineItemsFactoryBuilder = ImageLoader.Builder(
            timelineItemEventFactoryCreator,
            appGraphImpl.providesCoroutineDispatchersProvider,
            DefaultTestPush.MetroFactory(
                DefaultPermalinkSessionResolver.MetroFactory(this.defaultDateFormatterProvider, 20),
                6,
            ),
            roomGraphImpl.timelineItemGrouperProvider,
        )
        // Must be assigned before the init4 call, which passes creatorProvider as the first input
        // of the timeline flow factory.
        creatorProvider = InstanceFactory(TimelineItemsFactory.Creator.Impl(timelineItemsFactoryBuilder))
        // Both poll actions use the analytics provider, with 25 and 26. init4 reads them, so they
        // also have to sit above the call.
        defaultEndPollActionProvider =
            DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.noopAnalyticsServiceProvider, 25)
        defaultSendPollResponseActionProvider =
            DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.noopAnalyticsServiceProvider, 26)
        // Everything init4 reads is set by this point, and the statements below read what it sets.
        // defaultIndicatorServiceProvider takes providesSessionVerificationServiceProvider, and
        // loginModePresenterProvider takes saveAccountProviderToHistoryProvider. Moving the call
        // below either one would throw on a lateinit read. Moving it above creatorProvider or the
        // poll actions would pass nulls.
        init4()
        providesRoomMembershipObserverProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 14)
        noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
        defaultForwardEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(11)
        defaultMessagesEntryPointProvider = DefaultMessagesEntryPoint.MetroFactory()
        defaultIndicatorServiceProvider = DateFormatterTime.MetroFactory(
            this.providesSessionVerificationServiceProvider,
            this.providesEncryptionServiceProvider,
            8,
        )
        defaultSecureBackupEntryPointProvider = DefaultSecureBackupEntryPoint.MetroFactory(0)
        defaultOutgoingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(24)
        defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory()
        // The outer factory nests a MatrixSessionCache factory over the context, the call
        // controllers and the app scope. The app scope goes to the outer factory as well.
        defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            appGraphImpl.defaultActiveCallManagerProvider,
            MatrixSessionCache.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                appGraphImpl.defaultElementCallControllersProvider,
                appGraphImpl.providesAppCoroutineScopeProvider,
                1,
            ),
            appGraphImpl.defaultFeatureFlagServiceProvider,
            appGraphImpl.providesAppCoroutineScopeProvider,
            1,
        )
        // Reuses the three content formatters from the timeline event formatter, plus a SendQueues
        // factory with 23 and the permalink parser.
        this.defaultRoomLatestEventFormatterProvider = NotificationTest.MetroFactory(
            this.androidStringProvider,
            this.roomMembershipContentFormatterProvider,
            this.profileChangeContentFormatterProvider,
            this.stateContentFormatterProvider,
            SendQueues.MetroFactory(
                InstanceFactory(sessionGraphImpl.matrixClientInstance),
                this.androidStringProvider,
                23,
            ),
            this.defaultPermalinkParserProvider,
        )
        factoryProvider12 = InstanceFactory(
            RoomListSearchDataSource.Factory.Impl(
                UserProfileNode.MetroFactory(
                    this.providesRoomListServiceProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    DefaultLogoutUseCase.MetroFactory(
                        this.defaultDateFormatterProvider,
                        this.defaultRoomLatestEventFormatterProvider,
                        4,
                    ),
                ),
            ),
        )
        leaveRoomPresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultNotificationConversationServiceProvider,
            3,
        )
        // Combines the push database, the date formatter, dispatchers and the preferences data
        // store factory, with 7.
        defaultPushDataStoreProvider = LoginModePresenter.MetroFactory(
            appGraphImpl.providesPushDatabaseProvider,
            this.defaultDateFormatterProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            7,
        )
        providesSyncServiceProvider =
            DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 19)
        defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(15)
        internalLeaveRoomRendererProvider = DefaultLogoutEntryPoint.MetroFactory(18)
        defaultReportRoomEntryPointProvider = DefaultShareEntryPoint.MetroFactory(12)
        defaultChangeRoomMemberRolesEntyPointProvider = DefaultShareEntryPoint.MetroFactory(13)
        defaultInviteFriendsUseCaseProvider = DefaultAcceptInvite.MetroFactory(
            this.androidStringProvider,
            InstanceFactory(sessionGraphImpl.matrixClientInstance),
            appGraphImpl.providesBuildMetaProvider,
            this.defaultPermalinkBuilderProvider,
        )
        // Wraps the app graph object itself, so DefaultSessionGraphFactory receives the graph
        // rather than a provider taken from it.
        defaultSessionGraphFactoryProvider =
            DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl.thisGraphInstance))
        defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
        videoCompressionPresetSelectorProvider = DefaultLogoutEntryPoint.MetroFactory(25)
        defaultKnockRequestsListEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(17)
        defaultCreatePollEntryPointProvider = DefaultShareEntryPoint.MetroFactory(8)
        // Nests DefaultShareEntryPoint.MetroFactory(28) inside another DefaultShareEntryPoint
        // factory, and shares defaultBuildVersionSdkIntProvider with the file size formatter.
        this.defaultLocalNetworkPermissionAdvisorProvider = MigrationPresenter.MetroFactory(
            DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
            appGraphImpl.defaultPermissionStateProvider,
            this.defaultBuildVersionSdkIntProvider,
            14,
        )
        // Takes factoryProvider, so this gate holds the same permissions presenter factory object
        // as both composers.
        this.localNetworkPermissionGateProvider = DefaultLogoutUseCase.MetroFactory(
            this.defaultLocalNetworkPermissionAdvisorProvider,
            this.factoryProvider,
            12,
        )
        // Reads saveAccountProviderToHistoryProvider, which exists only because init4 ran above.
        loginModePresenterProvider = LoginModePresenter.MetroFactory(
            appGraphImpl.defaultOAuthActionFlowProvider,
            appGraphImpl.rustMatrixAuthenticationServiceProvider,
            this.localNetworkPermissionGateProvider,
            this.saveAccountProviderToHistoryProvider,
            0,
        )
        defaultRolesAndPermissionsEntryPointProvider = DefaultRolesAndPermissionsEntryPoint.MetroFactory()
        defaultRoomDetailsEditEntryPointProvider = DefaultShareEntryPoint.MetroFactory(15)
        defaultSecurityAndPrivacyEntryPointProvider = DefaultSecurityAndPrivacyEntryPoint.MetroFactory()
        defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(23)
        // Combines the joined room, a DefaultOAuthUrlParser wrapper of factoryProvider2 with 5,
        // encryption and clipboard, with 5.
        providesRoomMemberDetailsPresenterFactoryProvider = IntentResolver.MetroFactory(
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            DefaultOAuthUrlParser.MetroFactory(this.factoryProvider2, 5),
            this.providesEncryptionServiceProvider,
            appGraphImpl.androidClipboardHelperProvider,
            5,
        )
        defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTime.MetroFactory(
            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            12,
        )
        defaultRoomSelectEntryPointProvider = DefaultMxcTools.MetroFactory(29)
        notificationActionIdsProvider = DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesBuildMetaProvider, 22)
        // The Firebase-named fields below are read only by the troubleshoot set builder.
        // defaultRotateFirebaseSessionProvider wraps the play-services check twice, with 27 and
        // 28.
        sharedPreferencesFirebaseStoreProvider =
            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesSharedPreferencesProvider, 29)
        defaultIsPlayServiceAvailableProvider =
            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 5)
        defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
            DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 27),
            DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 28),
            14,
        )
    }

  /**
   * The second half of the constructor's wiring, called once from the init block. It reads fields
   * set before the call, such as creatorProvider, the poll actions and the app preferences store.
   * It assigns only lateinit and nullable fields, because vals can only be set in the init block.
   */
  private fun init4() {
    // A local copy of the constructor property. The session and app graphs are reached by walking
    // roomGraphImpl.sessionGraphImpl.appGraphImpl on each use.
    val roomGraphImpl = this.roomGraphImpl
    val room = roomGraphImpl.joinedRoomInstance
    val factory = InstanceFactory(room)
    // provider and provider1 read the same dispatchers provider. The first goes straight to the
    // timeline flow factory; the second goes into the media player factory with 19.
    val provider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val provider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val provider2 = roomGraphImpl.defaultMediaPlayerProvider
    val factory1 = DefaultLogoutUseCaseMetroFactory(provider1, provider2, 19)
    val factory2 = DefaultShareEntryPointMetroFactory(1)
    // factory3 and factory5 are separate wrappers of the same joined room. Each is paired with a
    // different input in a SendQueues factory, with 11 and 13.
    val factory3 = InstanceFactory(roomGraphImpl.joinedRoomInstance)
    val factory4 = SendQueuesMetroFactory(factory3, this.verifiedUserSendFailureFactoryProvider, 11)
    val factory5 = InstanceFactory(roomGraphImpl.joinedRoomInstance)
    val factory6 = SendQueuesMetroFactory(factory5, this.providesSessionPreferencesStoreProvider, 13)
    val provider3 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
    val provider4 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider
    val provider5 = roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
    val provider6 = roomGraphImpl.sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
    val provider7 = roomGraphImpl.timelineProtectionPresenterProvider
    val provider8 = roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
    // Takes twenty inputs, starting with creatorProvider. Besides the locals above, it reads the
    // poll actions, the session scope, the session preferences store, room call state,
    // mark-as-fully-read and the toast helper. All of these are set in the init block before init4
    // is called.
    val factory7 = MessagesFlowNodeMetroFactory(this.creatorProvider, factory, provider, this.providesSessionCoroutineScopeProvider, factory1, this.defaultSendPollResponseActionProvider, this.defaultEndPollActionProvider, this.providesSessionPreferencesStoreProvider, factory2, factory4, factory6, this.roomCallStatePresenterProvider, provider3, provider4, provider5, provider6, this.defaultMarkAsFullyReadProvider, provider7, provider8, this.androidToastHelperProvider)
    // A nullable var, so factoryProvider7 stays null on any path where init4 has not run.
    factoryProvider7 = InstanceFactory(TimelinePresenterFactoryImpl(factory7))
    defaultRoomMemberModerationRendererProvider = DefaultShareEntryPointMetroFactory(17)
    defaultEmojiPickerRendererProvider = DefaultMxcToolsMetroFactory(5)
    // Reads defaultAppPreferencesStoreProvider, so that field must be assigned in the init block
    // before the init4 call.
    saveAccountProviderToHistoryProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider, this.defaultAppPreferencesStoreProvider, 11)
    defaultRoomAliasHelperProvider = DefaultMxcToolsMetroFactory(13)
    val factory8 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
    androidLocationActionsProvider = DefaultKnockRoomMetroFactory(factory8, 8)
    // This alias points at the location feature's DefaultPermissionsPresenter, not the libraries
    // one inside factoryProvider. Its only argument is Path's companion object rather than a
    // provider.
    factoryProvider8 = InstanceFactory(DefaultPermissionsPresenterFactoryImpl(Path.Companion))
    defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPointMetroFactory(19)
    // Joins the pin code manager with aminDuressStoreProvider and aminDuressExecutorProvider. The
    // same three app graph providers reappear in the TooltipPopup below.
    val factory9 = UserProfileNodeMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressExecutorProvider)
    factoryProvider9 = InstanceFactory(AminSetupPatternPresenterFactoryImpl(factory9))
    // Must be set before popup, which reads this lateinit field.
    this.pinUnlockHelperProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, 9)
    val factory10 = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider, 0)
    // Takes seven providers and the int 6, including factory10, the app scope and
    // pinUnlockHelperProvider. It is the only input of the PinUnlockPresenter factory stored in
    // factoryProvider10.
    val popup = TooltipPopup(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider, factory10, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider, this.pinUnlockHelperProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressExecutorProvider, 6)
    factoryProvider10 = InstanceFactory(PinUnlockPresenterFactoryImpl(popup))
    val factory11 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val factory12 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val factory13 = DefaultIntentProviderMetroFactory(factory12, 8)
    // factory14 is both stored in matrixUserRepositoryProvider and passed into the invite people
    // presenter factory, so the two hold one provider object.
    val factory14 = RetrofitFactoryMetroFactory(factory11, factory13, 15)
    matrixUserRepositoryProvider = factory14
    val factory15 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    // factory15 is a third InstanceFactory around the same matrix client, next to factory11 and
    // factory12.
    val factory16 = DefaultInvitePeoplePresenterMetroFactory(factory14, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, this.providesSessionCoroutineScopeProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider, factory15)
    factoryProvider11 = InstanceFactory(DefaultInvitePeoplePresenterFactoryImpl(factory16))
    defaultInvitePeopleRendererProvider = DefaultLogoutEntryPointMetroFactory(16)
    defaultMediaViewerEntryPointProvider = DefaultMxcToolsMetroFactory(19)
    defaultTextFileViewerProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider, this.androidToastHelperProvider, 29)
    providesMatrixMediaLoaderProvider = DefaultAudioFocusMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), 8)
    androidLocalMediaActionsProvider = MatrixSessionCacheMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance), roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 16)
    // Wraps the session graph object, not one of its providers, so the room graph factory is
    // handed that graph.
    val factory19 = InstanceFactory(roomGraphImpl.sessionGraphImpl)
    defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(factory19)
    noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPointMetroFactory(10)
    // The only init4 statement that reads providesSeenInvitesStoreProvider. Its seven other inputs
    // come from the app and session graphs.
    defaultClearCacheUseCaseProvider = SpacePresenterMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance), InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCacheServiceProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider, this.providesSeenInvitesStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider)
    appDeveloperSettingsPresenterProvider = DefaultFtueServiceMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider, this.defaultRageshakePreferencesPresenterProvider, this.defaultAppPreferencesStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider, this.androidToastHelperProvider, 2)
    // Read by defaultIndicatorServiceProvider after init4 returns.
    providesSessionVerificationServiceProvider = DefaultAudioFocusMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), 17)
    this.providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
    // Reads the field assigned by the statement before it; swapping the two would throw on a
    // lateinit read.
    preferencesLockScreenStoreProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider, this.providesLockScreenConfigProvider, 8)
  }

  /**
   * Each call builds a new map through the private builder. Nothing is cached between calls.
   */
  override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> = getMapOfKClass_out_Node_ToAssistedNodeFactory___()

    /**
     * The space's screens: its root screen over this graph's room list, the others by the screen factories of the
     * session the space belongs to.
     */
    private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<out Node>, AssistedNodeFactory<*>> {
        // Both locals wrap objects the graph already holds: the session's matrix client and the
        // RustSpaceRoomList passed to the constructor.
        val matrixClientFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val spaceRoomListFactory = InstanceFactory(spaceRoomListInstanceProvider)
        // ShareNodeAssistedFactory.Impl with 19 over a Dispatcher. The Dispatcher combines a
        // SpacePresenter factory on the room list, the matrix client, the room list again and
        // defaultAcceptDeclineInviteViewProvider, also with 19.
        val spaceNodeFactory = ShareNodeAssistedFactory.Impl(
            19,
            Dispatcher(
                SpacePresenterMetroFactory(spaceRoomListFactory),
                matrixClientFactory,
                spaceRoomListFactory,
                defaultAcceptDeclineInviteViewProvider,
                19,
            ),
        )
        // Map plus a pair returns a new map. If the session map already has a SpaceNode key, this
        // graph's factory replaces that entry in the result, and the session map itself is left
        // unchanged.
        return roomGraphImpl.sessionGraphImpl.nodeFactories() + (SpaceNode::class to spaceNodeFactory)
    }

    /*
     * Part of the AppGraph implementation for the space flow graph.
     * It builds the set of notification troubleshoot test providers,
     * wiring each test to its dependencies from the room, session and app graphs.
     */
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
        // Sized for eight single providers and no collection providers, matching the eight
        // addProvider calls below.
        val builder = SetFactory.builder<Any>(8, 0)
        val roomGraphImpl = this.roomGraphImpl
        // contextFactory through contextFactory9 are ten separate InstanceFactory wrappers of the
        // same app context, and each is passed to exactly one factory.
        val contextFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val notificationChannelsProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationChannelsProvider
        val buildMetaProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val contextFactory1 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val contextFactory2 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val mxcToolsFactory3 = DefaultMxcTools.MetroFactory(3)
        // This DefaultIntentProvider factory takes a DefaultMxcTools factory with 3 in place of an
        // int, unlike the context-and-int form used in the init block.
        val intentProviderFactory = DefaultIntentProvider.MetroFactory(contextFactory2, mxcToolsFactory3)
        // The accept-invite factory with 10 takes the intent provider where the ones with 11 to 14
        // take androidStringProvider. Those four differ only in their int.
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
        // Takes ten inputs. The five accept-invite factories go in the order 10, 12, 13, 11, 14,
        // with ignoredUsersTestFactory between the third and fourth.
        val globalSearchFactory = GlobalSearchPresenter.MetroFactory(contextFactory, notificationChannelsProvider,
            androidStringProvider, buildMetaProvider, acceptInviteFactory10, acceptInviteFactory12, acceptInviteFactory13,
            ignoredUsersTestFactory, acceptInviteFactory11, acceptInviteFactory14)
        val contextFactory8 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val contextFactory9 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val audioFocusFactory = DefaultAudioFocus.MetroFactory(contextFactory9, 29)
        val ignoredUsersTestFactory2 = IgnoredUsersTest.MetroFactory(contextFactory8, audioFocusFactory, 2)
        val notificationClickHandlerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.notificationClickHandlerProvider
        // The first entry reads providesSessionIdProvider and defaultEnterpriseServiceProvider, so
        // this method relies on the constructor having finished.
        builder.addProvider(NotificationTest.MetroFactory(providesSessionIdProvider, globalSearchFactory, ignoredUsersTestFactory2,
            notificationClickHandlerProvider, androidStringProvider, defaultEnterpriseServiceProvider))
        val pushServiceProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider
        // Combines the app's push service with the session id and strings, with 17.
        builder.addProvider(CommandParser.MetroFactory(pushServiceProvider, providesSessionIdProvider,
            androidStringProvider, 17))
        val rotateFirebaseSessionFactory = DefaultOAuthUrlParser.MetroFactory(defaultRotateFirebaseSessionProvider, 26)
        // The arguments are cast to Provider<*> and Factory<*> before being passed. They are the
        // Firebase store field, the rotate-session wrapper with 26 and the strings field.
        builder.addProvider(MigrationPresenter.MetroFactory(sharedPreferencesFirebaseStoreProvider as Provider<*>,
            rotateFirebaseSessionFactory as Factory<*>, androidStringProvider as Provider<*>, 16))
        val pushServiceProvider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider
        val diagnosticPushHandlerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.diagnosticPushHandlerProvider
        // Combines the app's push service and diagnostic push handler with the session id, clock
        // and strings, with 2.
        builder.addProvider(RootNavStateFlowFactory.MetroFactory(providesSessionIdProvider, pushServiceProvider1,
            diagnosticPushHandlerProvider, defaultSystemClockProvider, androidStringProvider, 2))
        val matrixClientFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        builder.addProvider(IgnoredUsersTest.MetroFactory(matrixClientFactory, androidStringProvider, 0))
        val permissionStateProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider
        // Shares androidPermissionActionsProvider with the permissions presenter inside
        // factoryProvider.
        builder.addProvider(LoginModePresenter.MetroFactory(permissionStateProvider, defaultBuildVersionSdkIntProvider,
            androidPermissionActionsProvider, androidStringProvider, 6))
        builder.addProvider(DateFormatterTime.MetroFactory(defaultIsPlayServiceAvailableProvider,
            androidStringProvider, 21))
        // The last entry is built in steps: first a DefaultTestPush over DefaultMxcTools(28) and a
        // redirect URL factory, then a CommandParser with build meta and the user push store, with
        // 14.
        val buildMetaProvider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val mxcToolsFactory28 = DefaultMxcTools.MetroFactory(28)
        val preferencesDataStoreFactoryProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        val redirectUrlFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(preferencesDataStoreFactoryProvider, 1)
        val testPushFactory = DefaultTestPush.MetroFactory(mxcToolsFactory28, redirectUrlFactory)
        val userPushStoreFactoryProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider
        val commandParserFactory = CommandParser.MetroFactory(buildMetaProvider1, testPushFactory, userPushStoreFactoryProvider, 14)
        val enterpriseServiceFactory = DefaultOAuthUrlParser.MetroFactory(defaultEnterpriseServiceProvider, 25)
        // singleton makes a one-element set of the push provider; every get builds the chain
        // again.
        val singletonFactory = singleton(RootNavStateFlowFactory.MetroFactory(sharedPreferencesFirebaseStoreProvider,
            commandParserFactory, defaultIsPlayServiceAvailableProvider, defaultRotateFirebaseSessionProvider, enterpriseServiceFactory, 3))
        // The singleton set from the previous statement is passed, with strings and 20, into the
        // eighth provider, so this entry wraps a set factory rather than a single test.
        builder.addProvider(DateFormatterTime.MetroFactory(singletonFactory, androidStringProvider, 20))
        // Returns one SetFactory holding the eight providers added above.
        return builder.build()
    }
}
