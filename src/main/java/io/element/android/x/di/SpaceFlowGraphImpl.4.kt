package io.element.android.x.di

import androidx.appcompat.widget.TooltipPopup
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.features.ftue.impl.state.DefaultFtueService.MetroFactory as DefaultFtueServiceMetroFactory
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.Factory.Impl as DefaultInvitePeoplePresenterFactoryImpl
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.MetroFactory as DefaultInvitePeoplePresenterMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternPresenter.Factory.Impl as AminSetupPatternPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter.Factory.Impl as PinUnlockPresenterFactoryImpl
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.messages.impl.MessagesFlowNode.MetroFactory as MessagesFlowNodeMetroFactory
import io.element.android.features.messages.impl.timeline.TimelinePresenter.Factory.Impl as TimelinePresenterFactoryImpl
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as SpacePresenterMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import kotlin.collections.builders.MapBuilder
import okio.Path

/**
 * Dependency graph of the space flow. Its providers are wired from the
 * enclosing room, session and app graphs.
 */
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
  /**
   * Lateinit: this field is only assigned inside init4, and reading it before then throws.
   */
  private lateinit var androidLocalMediaActionsProvider: MatrixSessionCacheMetroFactory

  private lateinit var androidLocationActionsProvider: DefaultKnockRoomMetroFactory

  private lateinit var appDeveloperSettingsPresenterProvider: DefaultFtueServiceMetroFactory

  private lateinit var defaultClearCacheUseCaseProvider: SpacePresenterMetroFactory

  private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcToolsMetroFactory

  private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPointMetroFactory

  private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcToolsMetroFactory

  private lateinit var defaultRoomAliasHelperProvider: DefaultMxcToolsMetroFactory

  private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory

  private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPointMetroFactory

  private lateinit var defaultTextFileViewerProvider: DefaultLogoutUseCaseMetroFactory

  private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPointMetroFactory

  /**
   * Nullable rather than lateinit, so a read before init4 yields null instead of throwing. Callers
   * have to handle that null.
   */
  private var factoryProvider10: InstanceFactory<*>? = null

  private var factoryProvider11: InstanceFactory<*>? = null

  private var factoryProvider7: InstanceFactory<*>? = null

  private var factoryProvider8: InstanceFactory<*>? = null

  private var factoryProvider9: InstanceFactory<*>? = null

  private lateinit var matrixUserRepositoryProvider: RetrofitFactoryMetroFactory

  private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPointMetroFactory

  private lateinit var pinUnlockHelperProvider: DefaultLogoutUseCaseMetroFactory

  private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCaseMetroFactory

  private lateinit var providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory

  private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocusMetroFactory

  private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocusMetroFactory

  private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCaseMetroFactory

  /**
   * Parent graph. Every app-level and session-level provider below is reached through its
   * sessionGraphImpl and appGraphImpl chain.
   */
  private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

  private val providesSessionCoroutineScopeProvider: DefaultAudioFocusMetroFactory

  private val providesSessionPreferencesStoreProvider: CommandParserMetroFactory

  private val androidToastHelperProvider: DefaultAudioFocusMetroFactory

  private val defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory

  private val defaultRageshakePreferencesPresenterProvider: MigrationPresenterMetroFactory

  private val providesSeenInvitesStoreProvider: SendQueuesMetroFactory

  private val defaultMarkAsFullyReadProvider: SendQueuesMetroFactory

  private val roomCallStatePresenterProvider: MatrixSessionCacheMetroFactory

  private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoomMetroFactory

  private val creatorProvider: InstanceFactory<*>

  private val defaultEndPollActionProvider: DefaultPermalinkSessionResolverMetroFactory

  private val defaultSendPollResponseActionProvider: DefaultPermalinkSessionResolverMetroFactory

  /**
   * Builds the providers this graph owns from the room, session and app graphs above it. It must
   * run before any lateinit provider field is read, or Kotlin throws
   * UninitializedPropertyAccessException. Until it has run, the factoryProvider fields stay null.
   * Some assignments read fields that are set earlier in this same method, so the statement order
   * matters.
   */
  private fun init4() {
    val roomGraphImpl = this.roomGraphImpl
    val room = roomGraphImpl.joinedRoomInstance
    // Each consumer of the joined room gets its own InstanceFactory wrapper (factory, factory3,
    // factory5) rather than sharing one. All of them wrap roomGraphImpl.joinedRoomInstance.
    val factory = InstanceFactory(room)
    val provider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    // Reads the same dispatchers provider as the line above. One copy goes straight into
    // MessagesFlowNodeMetroFactory and the other into factory1.
    val provider1 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val provider2 = roomGraphImpl.defaultMediaPlayerProvider
    val factory1 = DefaultLogoutUseCaseMetroFactory(provider1, provider2, 19)
    val factory2 = DefaultShareEntryPointMetroFactory(1)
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
    // providesSessionPreferencesStoreProvider reaches this factory twice: directly, and again
    // through factory6.
    val factory7 = MessagesFlowNodeMetroFactory(this.creatorProvider, factory, provider, this.providesSessionCoroutineScopeProvider, factory1, this.defaultSendPollResponseActionProvider, this.defaultEndPollActionProvider, this.providesSessionPreferencesStoreProvider, factory2, factory4, factory6, this.roomCallStatePresenterProvider, provider3, provider4, provider5, provider6, this.defaultMarkAsFullyReadProvider, provider7, provider8, this.androidToastHelperProvider)
    // The assisted factory is wrapped in InstanceFactory, so every consumer of factoryProvider7
    // receives the same TimelinePresenterFactoryImpl around factory7.
    factoryProvider7 = InstanceFactory(TimelinePresenterFactoryImpl(factory7))
    defaultRoomMemberModerationRendererProvider = DefaultShareEntryPointMetroFactory(17)
    defaultEmojiPickerRendererProvider = DefaultMxcToolsMetroFactory(5)
    saveAccountProviderToHistoryProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider, this.defaultAppPreferencesStoreProvider, 11)
    defaultRoomAliasHelperProvider = DefaultMxcToolsMetroFactory(13)
    val factory8 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
    androidLocationActionsProvider = DefaultKnockRoomMetroFactory(factory8, 8)
    factoryProvider8 = InstanceFactory(DefaultPermissionsPresenterFactoryImpl(Path.Companion))
    defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPointMetroFactory(19)
    val factory9 = UserProfileNodeMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressExecutorProvider)
    factoryProvider9 = InstanceFactory(AminSetupPatternPresenterFactoryImpl(factory9))
    this.pinUnlockHelperProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, 9)
    // factory10 is local. Only the popup below receives it, and no field keeps it.
    val factory10 = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider, 0)
    val popup = TooltipPopup(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider, factory10, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider, this.pinUnlockHelperProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.aminDuressExecutorProvider, 6)
    // factoryProvider10 is therefore built from the pin code, biometric and duress providers of
    // the app graph plus pinUnlockHelperProvider.
    factoryProvider10 = InstanceFactory(PinUnlockPresenterFactoryImpl(popup))
    val factory11 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val factory12 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val factory13 = DefaultIntentProviderMetroFactory(factory12, 8)
    // factory11 and factory12 are separate wrappers around matrixClientInstance. factory12 reaches
    // this factory only through factory13.
    val factory14 = RetrofitFactoryMetroFactory(factory11, factory13, 15)
    // The same factory14 object is stored here and also passed into factory16. The repository
    // field and the invite-people presenter therefore share one provider instance.
    matrixUserRepositoryProvider = factory14
    val factory15 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val factory16 = DefaultInvitePeoplePresenterMetroFactory(factory14, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, this.providesSessionCoroutineScopeProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider, factory15)
    factoryProvider11 = InstanceFactory(DefaultInvitePeoplePresenterFactoryImpl(factory16))
    defaultInvitePeopleRendererProvider = DefaultLogoutEntryPointMetroFactory(16)
    defaultMediaViewerEntryPointProvider = DefaultMxcToolsMetroFactory(19)
    defaultTextFileViewerProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider, this.androidToastHelperProvider, 29)
    providesMatrixMediaLoaderProvider = DefaultAudioFocusMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), 8)
    androidLocalMediaActionsProvider = MatrixSessionCacheMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance), roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 16)
    val factory19 = InstanceFactory(roomGraphImpl.sessionGraphImpl)
    // Wraps the session graph itself, so the room graph factory built here is tied to this session
    // graph rather than to the app graph.
    defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(factory19)
    noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPointMetroFactory(10)
    // Mixes app-level services with providesSeenInvitesStoreProvider, which comes from this
    // graph's own val fields. That val must already be set when init4 runs.
    defaultClearCacheUseCaseProvider = SpacePresenterMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance), InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCacheServiceProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider, this.providesSeenInvitesStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider)
    appDeveloperSettingsPresenterProvider = DefaultFtueServiceMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider, this.defaultRageshakePreferencesPresenterProvider, this.defaultAppPreferencesStoreProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider, this.androidToastHelperProvider, 2)
    providesSessionVerificationServiceProvider = DefaultAudioFocusMetroFactory(InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance), 17)
    this.providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
    preferencesLockScreenStoreProvider = DefaultLogoutUseCaseMetroFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider, this.providesLockScreenConfigProvider, 8)
  }

  override fun nodeFactories(): MapBuilder<*, *> = getMapOfKClass_out_Node_ToAssistedNodeFactory___()
}
