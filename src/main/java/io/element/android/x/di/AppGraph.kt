/*
 * Builds the app's dependency graph by hand. Impl takes the ElementXApplication, and its init
 * block creates every app-wide provider in an order where each provider's inputs already exist. It
 * then serves those providers three ways: through accessor methods, through the inject methods
 * that fill activities, receivers and the messaging service, and through a map from node class to
 * assisted node factory. SessionGraphImpl is made once per RustMatrixClient. It reuses thirty-one
 * provider objects of the app graph and builds the rest over the client, and its own node map has
 * 99 entries. RoomGraphImpl sits under a session graph, holding one joined room, and adds the
 * space flow node to the session's node factories.
 */
package io.element.android.x.di

import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternPresenter$Factory$Impl`
import io.element.android.x.amin.AminUpdater
import dz.nextbit.amin.merged.TransformScopeImpl
import dz.nextbit.amin.merged.NodeChain
import androidx.lifecycle.WeakReference
import androidx.room.util.create
import coil3.ComponentRegistry
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService
import coil3.svg.internal.AndroidSvg
import com.google.android.material.shape.ShapeAppearanceModel
import dev.zacsweers.metro.Provider
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.matrix.impl.scanner.RustContentScanner
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInEventProcessor
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.createroom.impl.CreateRoomFlowNode
import io.element.android.features.createroom.impl.CreateRoomFlowNodeAssistedFactory
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.deactivation.impl.AccountDeactivationNode
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.DefaultHomeEntryPoint
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.home.impl.search.GlobalSearchPresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DefaultOpenSourcesLicensesEntryPoint
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.LockScreenFlowNodeAssistedFactory
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pattern.AminDuressSetupNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.aminregister.AminRegisterNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.about.AboutNode
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.preferences.impl.location.LocationSettingsNode
import io.element.android.features.preferences.impl.media.MediaSettingsNode
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.securebackup.impl.SecureBackupFlowNodeAssistedFactory
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootNode
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.features.startchat.impl.userlist.DefaultUserListPresenter
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.accountselect.impl.AccountSelectPresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.reflect.KClass
import kotlinx.io.files.NioMover
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import dz.nextbit.amin.merged.ByteString
import dz.nextbit.amin.merged.Path
import org.jsoup.safety.Cleaner
import org.maplibre.compose.mlnffi.MlnFfiLock
import retrofit2.Retrofit
import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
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
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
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
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.SetFactory.Companion.singleton
import io.element.android.appnav.NotLoggedInFlowNode.MetroFactory as NotLoggedInFlowNodeMetroFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as LoggedInPresenterMetroFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.appnav.session.SyncOrchestrator.Factory.Impl as SyncOrchestratorFactoryImpl
import io.element.android.features.home.impl.datasource.RoomListDataSource.MetroFactory as RoomListDataSourceMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.lockscreen.impl.DefaultLockScreenService.MetroFactory as DefaultLockScreenServiceMetroFactory
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor.MetroFactory as AminDuressExecutorMetroFactory
import io.element.android.features.preferences.impl.DefaultCacheService.MetroFactory as DefaultCacheServiceMetroFactory
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter.MetroFactory as RoomDetailsEditPresenterMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.share.impl.ShareNode.MetroFactory as ShareNodeMetroFactory
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as SpacePresenterMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.libraries.matrix.impl.RustMatrixClient.Factory.Impl as RustMatrixClientFactoryImpl
import io.element.android.libraries.matrix.impl.RustMatrixClient.MetroFactory as RustMatrixClientMetroFactory
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService.Factory.Impl as RustSearchBackfillServiceFactoryImpl
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder.Factory.Impl as DefaultSearchBackfillRequestBuilderFactoryImpl
import io.element.android.libraries.network.di.NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo.Factory.Impl as DefaultNotificationMediaRepoFactoryImpl
import io.element.android.libraries.push.impl.push.DefaultPushHandler.MetroFactory as DefaultPushHandlerMetroFactory
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl as DefaultSyncPendingNotificationsRequestBuilderFactoryImpl
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource.MetroFactory as RoomSelectSearchDataSourceMetroFactory
import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.DependencyGraph
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.callnative.impl.DefaultNativeCallScreenHost
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.pushproviders.firebase.VectorFirebaseMessagingService
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest

/**
 * This file holds the app's dependency graph: the dependency
 * injection entry points that fill platform components such as receivers,
 * activities, services and the application with their wired dependencies,
 * and accessors for app-wide instances.
 */
@DependencyGraph(AppScope::class)
@Deprecated("")
public interface AppGraph : NodeFactoriesBindings {
    /**
     * Impl answers with what noopAnalyticsServiceProvider yields, typed as the AnalyticsService
     * interface. That same provider is passed into the Matrix client factory, the sync
     * orchestrator, the session cache and most screen factories, so every analytics consumer in
     * both graphs reads through one provider object.
     */
    fun analyticsService(): AnalyticsService

    // Startup hooks contributed into the app scope
    fun appStartupHooks(): Set<Any>

    /**
     * Impl fills three properties on the activity: the active call manager from its provider, the
     * app preferences store through preferencesStore() and its cast, and the build meta. These are
     * plain property assignments, so injecting the same activity twice simply replaces the first
     * values with the current ones.
     */
    fun inject(elementCallActivity: ElementCallActivity)

    /**
     * Backed by defaultBugReporterProvider. The bug report screen factories and the log-files
     * remover also read that provider, and the remover feeds three of the ten migrations, so all
     * of these draw the reporter from one provider object.
     */
    fun bugReporter(): DefaultBugReporter

    /**
     * Impl reads providesBuildMetaProvider, which init makes from the application, the build type
     * provider and the enterprise-build factory. The incoming-call and pin-unlock injections also
     * fetch their build meta through this method rather than from the field.
     */
    fun buildMeta(): BuildMeta

    /**
     * Impl builds a new DefaultCacheCleaner on each call from the application and the dispatchers
     * current at that moment. Two calls therefore give two separate cleaners, so a caller that
     * needs one shared cleaner has to keep the first result itself.
     */
    fun cacheCleaner(): DefaultCacheCleaner

    /**
     * Impl casts the value of the raw defaultEnterpriseServiceProvider factory to
     * DefaultEnterpriseService. The incoming-call and pin-unlock injections call this method too,
     * so a value of any other class would make both injections fail with ClassCastException as
     * well.
     */
    fun enterpriseService(): DefaultEnterpriseService

    /**
     * Served from defaultFeatureFlagServiceProvider, whose set of flag providers is assembled at
     * the top of Impl's init. The call and pin-unlock activities receive their flag service
     * through this method, and the session graph reads the same provider through appGraphImpl.
     */
    fun featureFlagService(): DefaultFeatureFlagService

    /**
     * Impl wraps the presenter from migrationPresenterProvider in a new WeakReference on every
     * call. That presenter was built in init over the migration store, the ten-entry migrations
     * set and the dispatchers.
     */
    fun migrationEntryPoint(): WeakReference

    /**
     * Each call creates a new DefaultNativeCallScreenHost around what
     * defaultElementCallControllersProvider yields. Those controllers were built in init over the
     * application, the session cache, the current call service, the active call manager,
     * foreground state, app preferences and feature flags.
     */
    fun nativeCallScreenHost(): DefaultNativeCallScreenHost

    /**
     * Returns what defaultLockScreenServiceProvider yields. The pin-unlock injection reaches the
     * lock screen service through this method, while session screens such as preferences root and
     * the notification conversation service read the same provider directly.
     */
    fun lockScreenService(): DefaultLockScreenService

    /**
     * Impl casts the value of defaultSessionGraphFactoryProvider, which was built with this app
     * graph as its only input. Every session graph made through that factory is therefore tied to
     * this one app graph and reads its app-level providers.
     */
    val sessionGraphFactory: SessionGraph.Factory

    // Worker factories keyed by worker class
    val workerProviders: Map<KClass<*>, Any>

    /**
     * Each call makes a new QrCodeLoginGraphImpl over this app graph, and nothing is kept between
     * calls. Two calls therefore give two independent QR-code login graphs over the same app-level
     * providers.
     */
    fun create(): QrCodeLoginGraph

    /**
     * Injects the SDK metadata into the application.
     */
    public fun inject(value: ElementXApplication)

    /** Injects the handler that processes notification actions. */
    public fun inject(value: NotificationBroadcastReceiver)

    /** Injects the active call manager and the app coroutine scope. */
    public fun inject(value: DeclineCallBroadcastReceiver)

    /** Injects the call entry point, call manager, preferences, feature flags, enterprise service, build meta and app coroutine scope. */
    public fun inject(value: IncomingCallActivity)

    /**
     * Injects the new installation id handler, push parser, push handler, fetch push foreground service manager and coroutine scope.
     */
    public fun inject(value: VectorFirebaseMessagingService)

    /** Injects the notification click handler. */
    public fun inject(value: TestNotificationReceiver)

    /** Injects the pin unlock presenter factory, lock screen service, preferences, feature flags, enterprise service and build meta. */
    public fun inject(value: PinUnlockActivity)

    /**
     * Impl hands out a new MlnFfiLock on each call rather than one shared object.
     */
    public fun platformService(): MlnFfiLock

    /**
     * Impl casts the value of preferencesCrashDataStoreProvider, a raw factory over the
     * preferences data store factory. The same factory feeds crash detection in the root presenter
     * and the bug report presenter, and the session graph copies the field by reference.
     */
    public fun preferencesCrashDataStore(): PreferencesCrashDataStore

    /**
     * Impl casts the value of the raw defaultAppPreferencesStoreProvider factory. The call
     * activity, the incoming-call activity and the pin-unlock activity all get their preferences
     * store through this method, so all three depend on the cast succeeding.
     */
    public fun preferencesStore(): DefaultAppPreferencesStore

    /**
     * Read from providesSnackbarDispatcherProvider. The home, secure-backup setup, blocked-users,
     * decline-and-block and preferences-root screens of every session receive that same provider
     * object.
     */
    public fun snackbarDispatcher(): SnackbarDispatcher

    /**
     * Impl returns a new ConnectionPool on every call; callers get no shared pool from here.
     */
    public fun tracingService(): ConnectionPool

    /**
     * Builds the app graph over one ElementXApplication. The init block assigns every field in an
     * order where each provider's inputs are already set. Lateinit fields are read again further
     * down in that same block, so moving one of them below its first reader throws
     * UninitializedPropertyAccessException while the graph is being built. Fields typed
     * Provider<T> hold the result of provider(...), and the other fields hold a factory object
     * directly. SessionGraphImpl reads many of these fields, private ones included, and keeps the
     * same objects.
     */
    @Deprecated("")
    class Impl(
        val contextInstance: ElementXApplication,
    ) : AppGraph {
        /**
         * Holds the same application object as contextInstance, typed as Context. nodeFactories
         * wraps it in a new InstanceFactory at each place where a screen factory needs a context.
         */
        private val contextInstanceProvider: Context
        /**
         * Set to this at the start of init. nodeFactories wraps it so the QR-code login flow node
         * factory receives the app graph itself; the session graph passes appGraphImpl to the same
         * factory in the same way.
         */
        internal val thisGraphInstance: Impl
        /**
         * Shared as widely as any field here. The network monitor, session observer, lock screen
         * service, notification drawer and call managers take it in init. The decline-call
         * receiver, the incoming-call activity and the messaging service have its value assigned
         * to them directly.
         */
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        /**
         * Made from the application alone. In this graph only the shared-preferences Firebase
         * store factory reads it, and that store then goes into the push service's Firebase
         * provider set and into the session's troubleshoot tests.
         */
        internal val providesSharedPreferencesProvider: Provider<SharedPreferences>
        /**
         * A raw factory over the application that several notification pieces share: the active
         * notifications and displayer factories, the channels, the active call manager, the
         * system-notifications check and the full-screen intent presenter. The troubleshoot set
         * rebuilds the same factory with the same arguments.
         */
        private val providesNotificationManagerCompatProvider: DefaultAudioFocusMetroFactory
        /**
         * Built from the application and the app scope, so the scope has to exist first. The
         * search backfill request builder, the pending-sync request builder, the sync
         * orchestrator, each session's send queues and the logged-in presenter all read it.
         */
        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        /**
         * The only analytics source in the graph. analyticsService(), the Matrix client factory,
         * the sync orchestrator, the session cache and most screen factories in both graphs take
         * this provider, so replacing it changes analytics for all of them at once.
         */
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private val providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory
        /**
         * Read by the enterprise service, the push gateway chain built over OkHttp and the session
         * graph's global search. All three get their JSON handling from this one provider.
         */
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>
        /**
         * A raw factory over the application. The client factory, session paths, one migration,
         * the notification media repository and the session graph all read it, the last by copying
         * the field.
         */
        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        /**
         * Created before build meta because the build meta factory takes it as its third input.
         * The account provider access control reads it as well.
         */
        private val defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPointMetroFactory
        private val providesBuildTypeProvider: Provider<BuildType>
        /**
         * Made from the application, the build type and the enterprise-build factory. Nearly every
         * later provider takes build meta, so these three assignments have to stay near the top of
         * init.
         */
        internal val providesBuildMetaProvider: Provider<BuildMeta>
        /**
         * Backs most persisted stores in the graph. The feature flag set, app preferences, lock
         * screen store, duress store, push data store, user push store, client secret store,
         * announcements, crash data, permissions and migration store all take it.
         */
        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private val rustClientBuilderProvider: RustSdkMetadataMetroFactory
        private val providesWorkManagerProvider: Provider<WorkManagerImpl>
        /**
         * Built over a session database provider that exists only as a local in init. The client
         * factories, authentication service, notification drawer, bug reporter, five of the
         * migrations and many screen factories read the session store through this field.
         */
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        /**
         * Made from the session store, the app scope and the dispatchers. The work manager
         * scheduler, image loader holder, lock screen service, notification drawer and several
         * per-session store factories take it.
         */
        internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private val defaultSystemClockProvider: NoopScreenTrackerMetroFactory
        private val rustSdkMetadataProvider: RustSdkMetadataMetroFactory
        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        /**
         * A raw factory of twelve inputs, the last being the Matrix client factory. The enterprise
         * service and the authentication service are both built over it, so it is assigned before
         * them.
         */
        private val rustMatrixClientFactoryProvider: HomePresenterMetroFactory
        private val providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private val sessionPathsFactoryProvider: RetrofitFactoryMetroFactory
        /**
         * Held as a raw factory rather than a Provider. enterpriseService() casts its value, and
         * the session graph copies the field, so both graphs read one factory object.
         */
        private val defaultEnterpriseServiceProvider: MigrationPresenterMetroFactory
        /**
         * A raw factory over the application resources. Notification, OAuth, error-state and many
         * session screen factories take it, and the session graph copies it by reference.
         */
        private val androidStringProvider: DefaultTestPushMetroFactory
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProviderMetroFactory
        /**
         * The authentication service, built over session paths, dispatchers, the session store,
         * the client factory, the enterprise service and feature flags. The session cache, duress
         * executor, classic connection and login presenters read it.
         */
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        /**
         * Built over the authentication service and the sync orchestrator factory. Call handling,
         * notifications, the bug reporter and many screens reach the live sessions through this
         * provider.
         */
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>
        /**
         * A raw factory over build meta and the preferences data store factory. preferencesStore()
         * casts its value, and the logging interceptor, notification channels, account provider
         * source and save-to-history factory read it.
         */
        private val defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory
        private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        /**
         * The shared HTTP client, built over a user-agent-based factory and the dynamic logging
         * interceptor. The image loader holder, bug reporter, push gateway chain and each
         * session's clear-cache use case all read it.
         */
        internal val providesOkHttpClientProvider: Provider<OkHttpClient>
        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private val defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory
        private val defaultNotificationBitmapLoaderProvider: IgnoredUsersTestMetroFactory
        /**
         * Read by the active call manager and the call controllers in init, so both see one
         * current-call source.
         */
        internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private val defaultCallNotificationEventResolverProvider: CommandParserMetroFactory
        /**
         * Holds the ProvidesLockScreenConfigMetroFactory object itself. The lock store, biometric
         * manager, lock screen service and each session's lock settings screen read this same
         * object.
         */
        private val providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory
        private val preferencesLockScreenStoreProvider: DefaultLogoutUseCaseMetroFactory
        private val aESEncryptionDecryptionServiceProvider: DefaultMxcToolsMetroFactory
        /**
         * Shared by the biometric manager, the pin code manager and the duress store, so all three
         * get their keys through one repository provider.
         */
        private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        /**
         * Built over the keystore repository, the encryption factory and the lock screen store.
         * The duress executor, both PIN unlock presenter factories, the pattern setup factory and
         * the lock settings screens read it.
         */
        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private val defaultActiveNotificationsProvider: DefaultOAuthUrlParserMetroFactory
        private val defaultNotificationDisplayerProvider: IgnoredUsersTestMetroFactory
        internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private val defaultIntentProvider: DefaultIntentProviderMetroFactory
        private val notificationActionIdsProvider: DefaultOAuthUrlParserMetroFactory
        private val defaultNotificationCreatorProvider: GlobalSearchPresenterMetroFactory
        internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        /**
         * Built over the notification displayer, a nested renderer chain, navigation state, app
         * scope, session cache, image loader, active notifications, lock screen service and
         * session observer. The active call manager, invite decline, the logged-in event processor
         * and the room list read it.
         */
        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        /**
         * A plain val even though init assigns it late. The compiler rejects reading a val before
         * its assignment, a check that does not cover the lateinit fields around it.
         */
        internal val dateFormattersProvider: Provider<DateFormatters>

        /**
         * From here on most fields are lateinit. Each is assigned once in init, and several are
         * read by later steps of init, so their assignments have to keep their relative order.
         */
        internal lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
        internal lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
        internal lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        private lateinit var defaultElementCallEntryPointProvider: RootPresenterMetroFactory
        internal lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
        /**
         * Made from the preferences data store factory, the keystore repository and the encryption
         * factory. The duress executor, the pin-unlock injection and the session's pattern setup
         * and lock settings screens read it.
         */
        internal lateinit var aminDuressStoreProvider: Provider<AminDuressStore>
        /**
         * Built over the application, the session store, the authentication service, the pin code
         * manager and the duress store. It therefore has to follow all five of these in init.
         */
        internal lateinit var aminDuressExecutorProvider: Provider<AminDuressExecutor>
        internal lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
        private lateinit var defaultOnNotifiableEventReceivedProvider: DateFormatterTimeMetroFactory
        /**
         * Given to both notification receivers and to the first of the session's troubleshoot
         * tests, so all three share one click handler source.
         */
        internal lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>
        private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        internal lateinit var providesPushDatabaseProvider: Provider<PushDatabaseImpl>
        private lateinit var defaultPushHistoryServiceProvider: DefaultAcceptInviteMetroFactory
        private lateinit var fallbackNotificationFactoryProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
        private lateinit var providesTimezoneProvider: ProvidesClockMetroFactory
        private lateinit var providesLocaleProvider: ProvidesClockMetroFactory
        private lateinit var providesClockProvider: ProvidesClockMetroFactory
        private lateinit var localDateTimeProvider: DateFormatterTimeMetroFactory
        private lateinit var defaultDateFormatterDayProvider: RetrofitFactoryMetroFactory
        private lateinit var defaultPushDataStoreProvider: LoginModePresenterMetroFactory
        private lateinit var defaultMutableBatteryOptimizationStoreProvider: DefaultOAuthUrlParserMetroFactory
        internal lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        internal lateinit var diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
        private lateinit var dataStorePushClientSecretStoreProvider: DefaultOAuthRedirectUrlProviderMetroFactory
        private lateinit var defaultPushClientSecretProvider: DefaultTestPushMetroFactory
        /**
         * In this graph it is read only by inject(VectorFirebaseMessagingService). All twelve of
         * its inputs are assigned earlier in init.
         */
        private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>
        private lateinit var defaultPusherSubscriberProvider: CommandParserMetroFactory
        private lateinit var defaultFirebaseGatewayProvider: DefaultOAuthUrlParserMetroFactory
        private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParserMetroFactory
        /**
         * Made from the application and the session observer. Each session graph combines it with
         * its own client to get that session's seen-invites store.
         */
        internal lateinit var defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
        internal lateinit var deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
        /**
         * Built over the enterprise service, app preferences and the app scope. The login flow,
         * onboarding, password login, AminRegister and account provider screens read it, as does
         * save-to-history.
         */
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
         * Built over the migration store, the ten-entry migrations set and the dispatchers;
         * migrationEntryPoint() wraps its value.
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
        /**
         * Built from the SDK level factory, an application-based intent factory, build meta, the
         * notification manager factory and the preferences data store factory. Each session's
         * notification settings screen and room list presenter read it.
         */
        internal lateinit var fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
        internal lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
        private lateinit var defaultPermissionsStoreProvider: DefaultOAuthUrlParserMetroFactory
        internal lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
        private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProviderMetroFactory
        /**
         * Built over the push gateway chain, the user push store, the Firebase provider set, the
         * session observer, the client secret store, the push data store and the battery store.
         * Notification settings, clear cache, push history, two troubleshoot tests and the
         * logged-in presenter read it.
         */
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
        /**
         * Made with this graph as its only input. sessionGraphFactory casts its value, and the
         * session graph copies the field so its verification screens and the logged-in app scope
         * flow receive it too.
         */
        private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
        /**
         * A val among lateinits that holds one permissions presenter factory inside an
         * InstanceFactory. The local network gate reads it in init, and the notification opt-in,
         * configure room, edit profile, desktop notice and logged-in screens read it through both
         * graphs.
         */
        private val factoryProvider: InstanceFactory<*>
        private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCaseMetroFactory
        private lateinit var loginModePresenterProvider: LoginModePresenterMetroFactory
        /**
         * Built over the session preferences store factory and feature flags. The share screen's
         * media optimizer and sender read it in both graphs.
         */
        private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTimeMetroFactory

        init {
            // Both names hold the application: contextInstance typed as the application class and
            // this field typed as Context.
            contextInstanceProvider = contextInstance
            thisGraphInstance = this
            // The app scope comes first because the network monitor, session observer, lock screen
            // service and many later providers take it as an input.
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            providesSharedPreferencesProvider = provider(
                AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance))
            )
            // Kept as a raw factory without provider(...). The displayer, active notifications,
            // channels, call manager and system-notification check created further down all take
            // it.
            providesNotificationManagerCompatProvider = DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 29)
            // Needs the app scope assigned two lines above. The network monitor is later handed to
            // the backfill request builder, the sync orchestrator, the pending-sync request
            // builder and each session's send queues.
            defaultNetworkMonitorProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 14)
            )
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            // Created before the Matrix client factory, the sync orchestrator and the session
            // cache, which all take analytics as an input.
            noopAnalyticsServiceProvider = provider(NoopScreenTrackerMetroFactory(5))
            providesAppForegroundStateServiceProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 10)
            defaultJsonProvider = provider(DefaultShareEntryPointMetroFactory(27))
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            // These three steps run in a fixed order. The enterprise-build factory and the build
            // type feed the build meta factory, and build meta must exist before the feature flag
            // set below.
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPointMetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                )
            )
            // The preferences data store factory has to be assigned before the feature flag set,
            // the app preferences store and every other persisted store built below.
            defaultPreferencesDataStoreFactoryProvider = provider(
                DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 28)
            )
            // Set of providers handed to the feature flag service
            val featureFlagSetBuilder = SetFactory.builder<Any>(0, 1)
            // The builder was sized for zero single providers and one collection provider, and
            // this is that one collection provider, built over build meta and the preferences data
            // store factory. The cast to Provider<Collection<Any>> is unchecked, so an element of
            // the wrong type shows up only when the set is read.
            featureFlagSetBuilder.addCollectionProvider(
                DefaultTestPushMetroFactory(
                    DateFormatterTimeMetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 6),
                    9,
                ) as Provider<Collection<Any>>
            )
            // The built set factory, not the builder, is what the feature flag service receives on
            // the next step.
            val featureFlagSet = featureFlagSetBuilder.build()
            // The feature flag service takes the flag set, build meta and a factory passed through
            // SetFactory's singleton. The Matrix client factory, the authentication service, the
            // push handler and many screens read it, so it is created early.
            defaultFeatureFlagServiceProvider = provider(
                MigrationPresenterMetroFactory(
                    featureFlagSet,
                    providesBuildMetaProvider,
                    singleton(DefaultMxcToolsMetroFactory(6)),
                )
            )
            // Kept raw. The client factory takes it, and the classic connection wraps it again
            // together with the dispatchers.
            rustClientBuilderProvider = RustSdkMetadataMetroFactory(1)
            providesWorkManagerProvider = provider(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 9))
            // Only the session store reads the session database, so it stays a local and is not
            // kept as a field.
            val sessionDatabaseProvider = provider<Any>(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 6))
            // Built over the database from the line above and the dispatchers. The session
            // observer, the client factories, the authentication service and many screens read it.
            databaseSessionStoreProvider = provider(
                DateFormatterTimeMetroFactory(sessionDatabaseProvider, providesCoroutineDispatchersProvider, 22)
            )
            // Needs the session store, the app scope and the dispatchers, so it follows them. The
            // scheduler, image loader, lock screen service and several per-session store factories
            // watch sessions through it.
            defaultSessionObserverProvider = provider(
                CommandParserMetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    18,
                )
            )
            // Needs the work manager and the session observer. The Matrix client, the backfill
            // service, the push handler and one migration schedule their work through it.
            defaultWorkManagerSchedulerProvider = provider(
                DateFormatterTimeMetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 24)
            )
            // A raw factory shared by the Matrix client, the notification sub-factories, push
            // history, fallback notifications, the push handler and live location, so all of them
            // read time from one clock factory.
            defaultSystemClockProvider = NoopScreenTrackerMetroFactory(10)
            // Kept raw. inject(ElementXApplication) casts its value to RustSdkMetadata, and the
            // user agent, bug reporter and root presenter take it too.
            rustSdkMetadataProvider = RustSdkMetadataMetroFactory(0)
            // Needs build meta and SDK metadata, which is why it follows both. The client factory,
            // the OkHttp client and the bug reporter use this user agent.
            defaultUserAgentProvider = provider(
                DefaultOAuthUrlParserMetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider)
            )
            // Assembled from the inside out: a request-builder factory over the network monitor,
            // wrapped together with the scheduler, then held in one InstanceFactory so every
            // reader gets that same factory object. The Matrix client factory below takes it as
            // its last input.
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
            // The Matrix client factory, built over nine inputs that end with the backfill factory
            // above. It is wrapped once in InstanceFactory and handed to the outer client factory
            // on the next step.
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
            // Takes twelve inputs, the last being the client factory just built. The enterprise
            // service and the authentication service read this field, so it has to exist before
            // either of them.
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
            // The base directory and the cache directory feed session paths on the next line,
            // which the enterprise service and the authentication service then read.
            providesBaseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(contextInstance))
            sessionPathsFactoryProvider = RetrofitFactoryMetroFactory(providesBaseDirectoryProvider, providesCacheDirectoryProvider, 10)
            // Nested twice: an inner factory over session paths, the client factory and
            // dispatchers, then an outer one that adds JSON and dispatchers. The authentication
            // service, notification channels, bug reporter and account providers take it, so it is
            // built before them.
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
            // A raw factory over the application resources. The OAuth redirect URL on the next
            // line and most notification factories read their text through it.
            androidStringProvider = DefaultTestPushMetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                14,
            )
            // The redirect URL is built from the string factory and fed to the authentication
            // service and to the root flow's OAuth intent resolver.
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProviderMetroFactory(androidStringProvider, 0)
            // Takes nine inputs, among them session paths, the session store, the client factory,
            // the enterprise service and feature flags. It has to come before the session cache,
            // which is built over it.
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
            // The sync orchestrator factory takes foreground state, the network monitor,
            // dispatchers and analytics. It is wrapped once in InstanceFactory for the session
            // cache below.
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
            // The session cache combines the authentication service with the sync orchestrator
            // factory, so both must be assigned first. The call, notification, bug report and root
            // navigation pieces all read sessions through it.
            matrixSessionCacheProvider = provider(
                MatrixSessionCacheMetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    syncOrchestratorFactory,
                    noopAnalyticsServiceProvider,
                    0,
                )
            )
            // A raw factory over build meta and the preferences data store factory.
            // preferencesStore() casts its value, and the dynamic logging interceptor a few lines
            // below reads it.
            defaultAppPreferencesStoreProvider = DateFormatterTimeMetroFactory(
                providesBuildMetaProvider,
                defaultPreferencesDataStoreFactoryProvider,
                16,
            )
            // Only the dynamic interceptor on the next line reads this logging interceptor, so it
            // stays a local.
            val httpLoggingInterceptorProvider = provider<Any>(ProvidesHttpLoggingInterceptorMetroFactory)
            dynamicHttpLoggingInterceptorProvider = provider(
                DateFormatterTimeMetroFactory(defaultAppPreferencesStoreProvider, httpLoggingInterceptorProvider, 15)
            )
            // The OkHttp client takes a user-agent-based factory and the dynamic interceptor. The
            // image loader, bug reporter, push gateway chain and each session's clear-cache use
            // case all share it.
            providesOkHttpClientProvider = provider(
                RetrofitFactoryMetroFactory(
                    DefaultOAuthUrlParserMetroFactory(defaultUserAgentProvider, 16),
                    dynamicHttpLoggingInterceptorProvider,
                    12,
                )
            )
            // The image loader holder needs the OkHttp client and the session observer, so it
            // comes after both. The drawer manager, call manager, conversation service and root
            // navigation read it.
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactoryMetroFactory(
                    SendQueuesMetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 25),
                    defaultSessionObserverProvider,
                    11,
                )
            )
            // A raw factory read by the bitmap loader, the pending-sync request builder, the
            // full-screen intent presenter, the file size formatter, the local network gate and
            // several session screens.
            defaultBuildVersionSdkIntProvider = NoopScreenTrackerMetroFactory(9)
            // The bitmap loader takes the application, the SDK level factory and a MxcTools
            // factory. The notification creator, the drawer chain and the call manager reuse it.
            defaultNotificationBitmapLoaderProvider = IgnoredUsersTestMetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcToolsMetroFactory(17),
            )
            // Built before the call notification resolver and the active call manager; the call
            // controllers read it as well.
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPointMetroFactory(4))
            // Resolves call notifications from strings, foreground state and the session cache.
            // The active call manager and the notifiable event resolver both read it.
            defaultCallNotificationEventResolverProvider = CommandParserMetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            // The lock screen config factory object is stored as it is, and every lock screen
            // piece below takes this same object.
            providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
            // The lock store needs the preferences data store factory and the config. The
            // biometric manager, the pin code manager and the lock screen service read it.
            preferencesLockScreenStoreProvider = DefaultLogoutUseCaseMetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                providesLockScreenConfigProvider,
                8,
            )
            // The encryption factory and the keystore repository are shared by the biometric
            // manager, the pin code manager and the duress store, so they are created before all
            // three.
            aESEncryptionDecryptionServiceProvider = DefaultMxcToolsMetroFactory(1)
            keyStoreSecretKeyRepositoryProvider = provider(DefaultMxcToolsMetroFactory(2))
            // The biometric manager takes the application, the lock store, the config, the
            // encryption factory, the keystore repository and the app scope. The lock screen
            // service and the unlock and setup screens read it.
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
            // The pin code manager uses the same keystore repository and encryption factory as the
            // biometric manager, plus the lock store. The lock screen service, duress executor and
            // both unlock presenter factories read it.
            defaultPinCodeManagerProvider = provider(
                CommandParserMetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    3,
                )
            )
            // The lock screen service joins the config, store, pin manager, scope, session
            // observer, foreground state and biometric manager, so all seven are assigned before
            // it. The drawer manager and the conversation service take it.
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
            // Active notifications and the displayer both sit on the notification manager factory
            // from the top of init. The drawer manager and the result processor take them.
            defaultActiveNotificationsProvider = DefaultOAuthUrlParserMetroFactory(providesNotificationManagerCompatProvider, 20)
            defaultNotificationDisplayerProvider = IgnoredUsersTestMetroFactory(
                InstanceFactory(contextInstance),
                providesNotificationManagerCompatProvider,
                2,
            )
            // The channels take the notification manager factory, strings, the application, the
            // enterprise service and app preferences. The notification creator, the result
            // processor and the session's notification settings read them.
            defaultNotificationChannelsProvider = provider(
                AminDuressExecutorMetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                )
            )
            // The intent provider is built from the application and a MxcTools factory. It is
            // passed into the notification creator's first sub-factory and into the conversation
            // service.
            defaultIntentProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), DefaultMxcToolsMetroFactory(3))
            // The action ids come from build meta alone and are shared by all five notification
            // creator sub-factories.
            notificationActionIdsProvider = DefaultOAuthUrlParserMetroFactory(providesBuildMetaProvider, 22)
            // The notification creator takes the application, channels, strings, build meta, five
            // sub-factories of one class and the bitmap loader. The first sub-factory is made from
            // the intent provider, clock and action ids, and the other four from action ids,
            // strings and clock. The troubleshoot tests rebuild this same chain.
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
            // Navigation state over foreground state and the app scope. The drawer manager and the
            // session's joined-room and logged-in flows read it.
            defaultAppNavigationStateServiceProvider = provider(
                DateFormatterTimeMetroFactory(providesAppForegroundStateServiceProvider, providesAppCoroutineScopeProvider, 25)
            )
            // The drawer manager's outer factory has nine inputs and nests a renderer chain over
            // the displayer, notification creator, bitmap loader, strings, active notifications,
            // enterprise service, session store and analytics. It reads the lock screen service
            // and the session observer, so it follows both.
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
            // The active call manager is lateinit and takes the drawer manager inside one of its
            // ten inputs, so this step has to stay after the drawer manager. The call controllers,
            // the call entry point and three injections use it.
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
            // The active rooms holder is read by each session's share sender, clear-cache use case
            // and joined-room loaded flow.
            defaultActiveRoomsHolderProvider = provider(NoopScreenTrackerMetroFactory(8))
            // Needs the active call manager from above. nativeCallScreenHost() wraps its value,
            // and each session's logged-in flow reads it through a client-based wrapper.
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
            // The call entry point takes the call manager, a factory over the call controllers,
            // feature flags and the app scope. inject(IncomingCallActivity) and the session graph
            // cast its value to DefaultElementCallEntryPoint.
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
            // Live location sharing is built over the application and the clock only.
            liveLocationSharingCoordinatorProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSystemClockProvider, 7)
            )
            // The duress store has to come before the duress executor on the next step, which
            // takes it as its last input.
            aminDuressStoreProvider = provider(
                CommandParserMetroFactory(
                    defaultPreferencesDataStoreFactoryProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    2,
                )
            )
            // The duress executor takes the application, the session store, the authentication
            // service, the pin code manager and the duress store. The pin-unlock injection and the
            // session's pattern setup factory read it.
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
            // Each session graph combines this with its session id and scope to get that session's
            // preferences store.
            defaultSessionPreferencesStoreFactoryProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 29)
            )
            // The notifiable-event receiver is built over the drawer manager and the app scope,
            // and is read only by the result processor below.
            defaultOnNotifiableEventReceivedProvider = DateFormatterTimeMetroFactory(
                defaultNotificationDrawerManagerProvider,
                providesAppCoroutineScopeProvider,
                19,
            )
            notificationClickHandlerProvider = provider(DefaultMxcToolsMetroFactory(27))
            defaultFetchPushForegroundServiceManagerProvider = provider(
                DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 4)
            )
            providesPushDatabaseProvider = provider(DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 1))
            // Push history takes the push database, clock, dispatchers and the application. The
            // result processor and the push handler both take it.
            defaultPushHistoryServiceProvider = DefaultAcceptInviteMetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            // The fallback notification factory needs only the clock, and the result processor and
            // notifiable event resolver share it.
            fallbackNotificationFactoryProvider = DefaultOAuthUrlParserMetroFactory(defaultSystemClockProvider, 21)
            defaultLocaleChangeObserverProvider = provider(DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 2))
            // Timezone, locale and clock are three distinct objects taken from
            // ProvidesClockMetroFactory as they stand. The local date-time factory reads the clock
            // and timezone, and the duration formatter reads the locale.
            providesTimezoneProvider = ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = ProvidesClockMetroFactory.INSTANCE
            // The date formatters read the locale change observer assigned above. The day
            // formatter and the date formatter chain read them.
            dateFormattersProvider = provider(DefaultOAuthUrlParserMetroFactory(defaultLocaleChangeObserverProvider, 8))
            localDateTimeProvider = DateFormatterTimeMetroFactory(providesClockProvider, providesTimezoneProvider, 4)
            defaultDateFormatterDayProvider = RetrofitFactoryMetroFactory(localDateTimeProvider, dateFormattersProvider, 8)
            // A local date formatter chain; the session graph builds the same chain for its own
            // date formatter. Here only the push data store reads it.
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
            // The push data store needs the push database, the date formatter, dispatchers and the
            // preferences data store factory. The battery store, push handler, push service and
            // the room list read it.
            defaultPushDataStoreProvider = LoginModePresenterMetroFactory(
                providesPushDatabaseProvider,
                dateFormatterFactory,
                providesCoroutineDispatchersProvider,
                defaultPreferencesDataStoreFactoryProvider,
                7,
            )
            // The battery store is built over the push data store, and both are then passed side
            // by side to the result processor and the push service.
            defaultMutableBatteryOptimizationStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPushDataStoreProvider, 24)
            defaultUserPushStoreFactoryProvider = provider(
                IgnoredUsersTestMetroFactory(InstanceFactory(contextInstance), defaultPreferencesDataStoreFactoryProvider, 3)
            )
            // The result processor has nine inputs, among them push history, the battery store,
            // the fallback factory, the user push store, the notifiable-event receiver, the call
            // entry point and the channels. The push handler takes it as its second-to-last input.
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
            // The client secret store sits on the preferences data store factory. The client
            // secret, the push service and the troubleshoot tests read it.
            dataStorePushClientSecretStoreProvider = DefaultOAuthRedirectUrlProviderMetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                1,
            )
            // The client secret combines a MxcTools factory with the client secret store. The push
            // handler and the pusher subscriber both read it.
            defaultPushClientSecretProvider = DefaultTestPushMetroFactory(
                DefaultMxcToolsMetroFactory(28),
                dataStorePushClientSecretStoreProvider,
            )
            // The push handler takes twelve inputs. One of them is a pending-sync request builder
            // factory built over the SDK level, the network monitor and feature flags, wrapped
            // once in InstanceFactory.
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
            // The pusher subscriber takes build meta, the client secret and the user push store,
            // and is read inside the push service's Firebase provider set.
            defaultPusherSubscriberProvider = CommandParserMetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            // The Firebase gateway depends on the enterprise service, and the Firebase store on
            // the next line depends on shared preferences. The push service's provider set reads
            // both.
            defaultFirebaseGatewayProvider = DefaultOAuthUrlParserMetroFactory(defaultEnterpriseServiceProvider, 25)
            sharedPreferencesFirebaseStoreProvider = DefaultOAuthUrlParserMetroFactory(providesSharedPreferencesProvider, 29)
            defaultSeenInvitesStoreFactoryProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 3)
            )
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPointMetroFactory(22))
            // The account provider data source takes the enterprise service, app preferences and
            // the app scope. The save-to-history factory and the login screens read it.
            accountProviderDataSourceProvider = provider(
                CommandParserMetroFactory(
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    providesAppCoroutineScopeProvider,
                    4,
                )
            )
            // The classic connection takes an application-based factory, the app scope, the
            // authentication service, a client-builder factory and dispatchers. The login flow and
            // the classic login screens read it.
            defaultElementClassicConnectionProvider = provider(
                RootPresenterMetroFactory(
                    DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 27),
                    providesAppCoroutineScopeProvider,
                    rustMatrixAuthenticationServiceProvider,
                    DateFormatterTimeMetroFactory(rustClientBuilderProvider, providesCoroutineDispatchersProvider, 9),
                    providesCoroutineDispatchersProvider,
                )
            )
            // The announcement store is read twice by the announcement service on the next step:
            // once directly and once through a wrapper.
            val announcementStoreFactory = DefaultPermalinkSessionResolverMetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultAnnouncementServiceProvider = RetrofitFactoryMetroFactory(
                announcementStoreFactory,
                DefaultTestPushMetroFactory(announcementStoreFactory, 1),
                1,
            )
            // The crash data store is built over the preferences data store factory. The bug
            // reporter, crash detection and the bug report presenter read it.
            preferencesCrashDataStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            // The bug report URL provider takes a share-entry factory, the enterprise service and
            // the session store. The bug reporter and the rageshake availability check read it.
            defaultBugReporterUrlProvider = MigrationPresenterMetroFactory(
                DefaultShareEntryPointMetroFactory(11),
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 20))
            // The bug reporter takes twelve inputs, among them the screenshot holder, crash store,
            // OkHttp client, user agent, session store, build meta, report URL, SDK metadata and
            // session cache. The log-files remover wraps it next.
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
            // The log-files remover wraps the bug reporter, and migration 01 wraps the remover.
            // Both then feed the migrations set below.
            defaultLogFilesRemoverProvider = DefaultOAuthUrlParserMetroFactory(defaultBugReporterProvider, 2)
            appMigration01Provider = DefaultTestPushMetroFactory(defaultLogFilesRemoverProvider, 7)
            // The migration store is read only by the migration presenter at the end of this
            // block.
            val migrationStoreFactory = DefaultPermalinkSessionResolverMetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            // Set of migrations handed to the migration presenter
            val migrationsBuilder = SetFactory.builder<Any>(10, 0)
            // The builder was sized for ten single providers and zero collection providers, and
            // ten addProvider calls follow, from this one to the one just before build().
            // Migration 01 is added itself and again inside a wrapper, so the log-files remover is
            // reached by three of the ten entries.
            migrationsBuilder.addProvider(DefaultPermalinkSessionResolverMetroFactory(defaultAnnouncementServiceProvider, 24))
            // Five of the entries pair the session store with one other input: the session cache
            // here, then the scheduler, the cache directory, session preferences and finally the
            // base directory.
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
            // The built set goes to the migration presenter on the next step, together with the
            // migration store and the dispatchers.
            val migrations = migrationsBuilder.build()
            migrationPresenterProvider = provider(
                MigrationPresenterMetroFactory(migrationStoreFactory, migrations, providesCoroutineDispatchersProvider, 0)
            )
            // The cache service is read by the root navigation state and each session's
            // clear-cache use case.
            defaultCacheServiceProvider = provider(DefaultCacheServiceMetroFactory(0))
            // The system-notifications check reads the notification manager factory and is passed
            // to the session's notification settings screen.
            defaultSystemNotificationsEnabledProvider = provider(
                DefaultPermalinkSessionResolverMetroFactory(providesNotificationManagerCompatProvider, 27)
            )
            defaultRageShakeProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 19))
            androidClipboardHelperProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 25))
            defaultDateTimeObserverProvider = provider(DefaultKnockRoomMetroFactory(InstanceFactory(contextInstance), 28))
            // The duration formatter takes the locale observer and the locale object taken from
            // ProvidesClockMetroFactory.
            defaultDurationFormatterProvider = provider(
                DateFormatterTimeMetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 3)
            )
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            // The emoji source is built over the application, dispatchers and the app scope, and
            // the session's preferences root reads it through an emoji picker factory.
            defaultEmojibaseProvider = provider(
                MatrixSessionCacheMetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    12,
                )
            )
            // Takes the SDK level, an intent factory, build meta, the notification manager factory
            // and the preferences data store factory.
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
            // The permissions store sits on the preferences data store. The permission state
            // provider on the next line wraps it with the application, and factoryProvider below
            // reads the store as well.
            defaultPermissionsStoreProvider = DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 18)
            defaultPermissionStateProvider = provider(
                SendQueuesMetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 28)
            )
            defaultIsPlayServiceAvailableProvider = DefaultIntentProviderMetroFactory(InstanceFactory(contextInstance), 5)
            // The push service's first input is a gateway chain over OkHttp and JSON, wrapped
            // three times. Another input is a set source over the Firebase store, pusher
            // subscriber, Play Services check, a two-part rotation factory and the Firebase
            // gateway.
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
            // The permalink parser wraps a MxcTools factory. It is copied into every session graph
            // and read by the intent resolver and the formatters.
            defaultPermalinkParserProvider = DefaultMxcToolsMetroFactory(DefaultMxcToolsMetroFactory(9))
            // Takes nine inputs, among them strings, the session cache, a notification media
            // repository factory built over the cache directory, the permalink parser, the call
            // notification resolver and the fallback factory.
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
            // Takes the application, intent provider, bitmap loader, session cache, image loader,
            // lock screen service, session observer and app scope. Each session's room list and
            // logged-in flow read it.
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
            // App error state is built from strings alone. The root presenter and the session's
            // add-people screen read it.
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProviderMetroFactory(androidStringProvider, 4))
            // Rageshake availability depends on the bug report URL provider. The rageshake
            // preferences presenter takes it on the next step together with the rageshake itself.
            defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolverMetroFactory(defaultBugReporterUrlProvider, 29)
            defaultRageshakePreferencesPresenterProvider = MigrationPresenterMetroFactory(
                defaultRageShakeProvider,
                DefaultOAuthUrlParserMetroFactory(defaultPreferencesDataStoreFactoryProvider, 3),
                defaultRageshakeFeatureAvailabilityProvider,
                8,
            )
            // Access control takes the enterprise-build factory and the enterprise service. The
            // root flow, onboarding and account provider confirmation read it.
            defaultAccountProviderAccessControlProvider = DefaultLogoutUseCaseMetroFactory(
                defaultIsEnterpriseBuildProvider,
                defaultEnterpriseServiceProvider,
                10,
            )
            // The cold start watcher is read by the root flow, the not-logged-in flow and the
            // session's room list.
            noopAnalyticsColdStartWatcherProvider = NoopScreenTrackerMetroFactory(6)
            androidFileSizeFormatterProvider = SendQueuesMetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                20,
            )
            // Save-to-history takes the account provider data source and app preferences. The
            // login mode presenter below and the password and AminRegister screens read it.
            saveAccountProviderToHistoryProvider = DefaultLogoutUseCaseMetroFactory(
                accountProviderDataSourceProvider,
                defaultAppPreferencesStoreProvider,
                11,
            )
            androidToastHelperProvider = DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 1)
            // The session graph factory receives this graph while init is still running. Nothing
            // in init invokes it, and any call made before init ends would find the later fields
            // unset.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            // The permissions presenter factory is built over the permissions store, a MxcTools
            // factory and an application-based factory. It is held in one InstanceFactory so every
            // reader in both graphs gets the same factory object.
            factoryProvider = InstanceFactory(
                DefaultPermissionsPresenterFactoryImpl(
                    RoomSyncSubscriber(
                        defaultPermissionsStoreProvider,
                        DefaultMxcToolsMetroFactory(25),
                        DefaultAudioFocusMetroFactory(InstanceFactory(contextInstance), 27),
                    )
                )
            )
            // The local network gate takes factoryProvider and an inner factory built the same way
            // as the session graph's local network permission advisor, so factoryProvider has to
            // be assigned first.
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
            // The login mode presenter needs the OAuth action flow, the authentication service,
            // the local network gate and save-to-history, all assigned above. Onboarding and
            // several login screens read it.
            loginModePresenterProvider = LoginModePresenterMetroFactory(
                defaultOAuthActionFlowProvider,
                rustMatrixAuthenticationServiceProvider,
                localNetworkPermissionGateProvider,
                saveAccountProviderToHistoryProvider,
                0,
            )
            // The last step of init: the media optimization config factory over session
            // preferences and feature flags, which the share screen reads in both graphs.
            defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTimeMetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                12,
            )
        }

    /**
     * Builds a fresh map on every call, with new screen factories each time. buildMap(32) is sized
     * for the 32 entries put below. Each value is InstanceFactory(...).invoke(), which hands back
     * the assisted factory it wraps. The session graph's map repeats all 32 of these keys.
     */
    override fun nodeFactories(): Map<KClass<*>, Any> = buildMap(32) {
      // The account select presenter reads the session store and the session cache. Its factory is
      // wrapped into AccountSelectPresenter.Factory.Impl and then into the node factory.
      val accountSelectPresenter =
        LoggedInAppScopeFlowNode.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider)
      val accountSelectPresenterFactory = InstanceFactory(AccountSelectPresenter.Factory.Impl(accountSelectPresenter))
      val accountSelectNode = AccountSelectNode.MetroFactory(accountSelectPresenterFactory)
      put(AccountSelectNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(2, accountSelectNode)).invoke())

      // The root navigation state takes the session store, cache service, session cache, image
      // loader and session preferences factory. The root flow node below reads it.
      val rootNavStateFlowFactory = RootNavStateFlowFactory.MetroFactory(
        databaseSessionStoreProvider,
        defaultCacheServiceProvider,
        matrixSessionCacheProvider,
        defaultImageLoaderHolderProvider,
        defaultSessionPreferencesStoreFactoryProvider,
        0,
      )
      // Crash detection and rageshake detection are two presenters built from one factory class
      // with different inputs, and both go into the root presenter.
      val crashDetectionPresenter = CommandParser.MetroFactory(
        providesBuildMetaProvider,
        preferencesCrashDataStoreProvider,
        defaultRageshakeFeatureAvailabilityProvider,
        9,
      )
      val rageshakeDetectionPresenter = CommandParser.MetroFactory(
        defaultScreenshotHolderProvider,
        defaultRageShakeProvider,
        defaultRageshakePreferencesPresenterProvider,
        10,
      )
      // The root presenter joins crash detection, rageshake detection, app error state, analytics
      // and SDK metadata.
      val rootPresenter = RootPresenter.MetroFactory(
        crashDetectionPresenter,
        rageshakeDetectionPresenter,
        defaultAppErrorStateServiceProvider,
        noopAnalyticsServiceProvider,
        rustSdkMetadataProvider,
        0,
      )
      val bugReportEntryPoint = DefaultBugReportEntryPoint.MetroFactory()
      val signedOutEntryPoint = DefaultShareEntryPoint.MetroFactory(21)
      val accountSelectEntryPoint = DefaultShareEntryPoint.MetroFactory(26)
      val deepLinkParser = DefaultMxcTools.MetroFactory(4)
      val loginIntentResolver = DefaultLoginEntryPoint.MetroFactory(1)
      val oauthUrlParser = DefaultOAuthUrlParser.MetroFactory(defaultOAuthRedirectUrlProvider, 0)
      val oauthIntentResolver = DefaultTestPush.MetroFactory(oauthUrlParser, 10)
      val rootContextFactory = InstanceFactory(contextInstanceProvider)
      val contextIntentResolver = DefaultKnockRoom.MetroFactory(rootContextFactory, 23)
      // The intent resolver takes five inputs: a deep-link parser, a login resolver, an OAuth
      // resolver built over the redirect URL, the permalink parser and an application-based
      // resolver.
      val intentResolver = IntentResolver.MetroFactory(
        deepLinkParser,
        loginIntentResolver,
        oauthIntentResolver,
        defaultPermalinkParserProvider,
        contextIntentResolver,
      )
      val permalinkSessionResolver = DefaultPermalinkSessionResolver.MetroFactory(matrixSessionCacheProvider, 0)
      // Built from the session cache and foreground state, and passed to the root flow node as its
      // sixteenth input.
      val appForegroundSessionHandler = DefaultLogoutUseCase.MetroFactory(
        matrixSessionCacheProvider,
        providesAppForegroundStateServiceProvider,
        1,
      )
      val rootEntryPoint = DefaultShareEntryPoint.MetroFactory(0)
      // The root flow node takes eighteen inputs. Some are built above in this call, and the rest
      // are app-graph providers such as access control, the OAuth flow, announcements and the app
      // scope.
      val rootFlowNode = RootFlowNode.MetroFactory(
        databaseSessionStoreProvider,
        defaultAccountProviderAccessControlProvider,
        rootNavStateFlowFactory,
        matrixSessionCacheProvider,
        rootPresenter,
        bugReportEntryPoint,
        signedOutEntryPoint,
        accountSelectEntryPoint,
        intentResolver,
        permalinkSessionResolver,
        defaultOAuthActionFlowProvider,
        defaultFeatureFlagServiceProvider,
        defaultAnnouncementServiceProvider,
        noopAnalyticsServiceProvider,
        noopAnalyticsColdStartWatcherProvider,
        appForegroundSessionHandler,
        rootEntryPoint,
        providesAppCoroutineScopeProvider,
      )
      // RootFlowNode's entry wraps its factory in RootFlowNodeAssistedFactory.Impl. The other
      // entries use the same wrapping, each with its own assisted factory class.
      put(RootFlowNode::class, InstanceFactory(RootFlowNodeAssistedFactory.Impl(0, rootFlowNode)).invoke())

      // The folder explorer takes the file size formatter and dispatchers. It feeds the
      // view-folder presenter, which also reads build meta.
      val folderExplorer = DateFormatterTime.MetroFactory(
        androidFileSizeFormatterProvider,
        providesCoroutineDispatchersProvider,
        1,
      )
      val viewFolderPresenter = RetrofitFactory(folderExplorer, providesBuildMetaProvider)
      val viewFolderPresenterFactory = InstanceFactory(ViewFolderPresenter.Factory.Impl(viewFolderPresenter))
      val viewFolderNode = ReportRoomNode.MetroFactory(viewFolderPresenterFactory)
      put(ViewFolderNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(1, viewFolderNode)).invoke())

      val loginEntryPoint = DefaultLoginEntryPoint.MetroFactory(0)
      // The not-logged-in flow takes a login entry point, the image loader, the cold start
      // watcher, feature flags and announcements.
      val notLoggedInFlowNode = NotLoggedInFlowNode.MetroFactory(
        loginEntryPoint,
        defaultImageLoaderHolderProvider,
        noopAnalyticsColdStartWatcherProvider,
        defaultFeatureFlagServiceProvider,
        defaultAnnouncementServiceProvider,
      )
      put(NotLoggedInFlowNode::class, InstanceFactory(RootFlowNodeAssistedFactory.Impl(3, notLoggedInFlowNode)).invoke())

      val rootNodeFactory = ByteString.Companion
      put(RootNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(4, rootNodeFactory)).invoke())

      val aminRegisterEntryPoint = DefaultLogoutEntryPoint.MetroFactory(23)
      // The AminRegister presenter takes a logout-entry factory, the authentication service, the
      // account provider source and save-to-history.
      val aminRegisterPresenter = IntentResolver.MetroFactory(
        aminRegisterEntryPoint,
        rustMatrixAuthenticationServiceProvider,
        accountProviderDataSourceProvider,
        saveAccountProviderToHistoryProvider,
        2,
      )
      val aminRegisterNode = RealDiskCache.RealEditor(aminRegisterPresenter)
      // AminRegisterNode's entry is built over the presenter factory above, so registration shares
      // the authentication service with the other login screens.
      put(AminRegisterNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(13, aminRegisterNode)).invoke())

      val dependenciesFlowNode = DependenciesFlowNode.MetroFactory()
      put(
        DependenciesFlowNode::class,
        InstanceFactory(DependenciesFlowNodeAssistedFactory.Impl(dependenciesFlowNode)).invoke(),
      )

      val dependenciesDetailsNode = Path.Companion
      put(DependenciesDetailsNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(1, dependenciesDetailsNode)).invoke())

      // Room select searches through a data source factory built over dispatchers. Its presenter
      // also reads the session cache and the session store.
      val roomSelectSearchDataSource = RoomSelectSearchDataSource.MetroFactory(providesCoroutineDispatchersProvider)
      val roomSelectSearchDataSourceFactory =
        InstanceFactory(RoomSelectSearchDataSource.Factory.Impl(roomSelectSearchDataSource))
      val roomSelectPresenter = RoomFlowNode.MetroFactory(
        roomSelectSearchDataSourceFactory,
        matrixSessionCacheProvider,
        databaseSessionStoreProvider,
      )
      val roomSelectPresenterFactory = InstanceFactory(RoomSelectPresenter.Factory.Impl(roomSelectPresenter))
      val roomSelectNode = ReportRoomNode.MetroFactory(roomSelectPresenterFactory)
      put(RoomSelectNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(0, roomSelectNode)).invoke())

      // The view-file presenter takes a dispatchers-based factory, a content reader over the
      // application, dispatchers and build meta, a sharer, the clipboard helper and the toast
      // helper.
      val viewFileDispatchersFactory = DefaultOAuthUrlParser.MetroFactory(providesCoroutineDispatchersProvider, 7)
      val viewFileContextFactory = InstanceFactory(contextInstanceProvider)
      val viewFileContentReader = MatrixSessionCache.MetroFactory(
        viewFileContextFactory,
        providesCoroutineDispatchersProvider,
        providesBuildMetaProvider,
        11,
      )
      val viewFileShareContextFactory = InstanceFactory(contextInstanceProvider)
      val viewFileSharer = SendQueues.MetroFactory(
        viewFileShareContextFactory,
        providesCoroutineDispatchersProvider,
        19,
      )
      val viewFilePresenter = ComponentRegistry.Builder(
        viewFileDispatchersFactory,
        viewFileContentReader,
        viewFileSharer,
        androidClipboardHelperProvider,
        androidToastHelperProvider,
      )
      val viewFilePresenterFactory = InstanceFactory(ViewFilePresenter.Factory.Impl(viewFilePresenter))
      val viewFileNode = SignedOutNode.MetroFactory(viewFilePresenterFactory)
      put(ViewFileNode::class, InstanceFactory(ShareNodeAssistedFactory.Impl(29, viewFileNode)).invoke())

      // The file viewer presenter takes the application, dispatchers, the file size formatter, a
      // MxcTools factory and its own content reader. The node adds clipboard and toast helpers.
      val fileViewerContextFactory = InstanceFactory(contextInstanceProvider)
      val fileViewerMxcTools = DefaultMxcTools.MetroFactory(22)
      val fileViewerReaderContextFactory = InstanceFactory(contextInstanceProvider)
      val fileViewerContentReader = MatrixSessionCache.MetroFactory(
        fileViewerReaderContextFactory,
        providesCoroutineDispatchersProvider,
        providesBuildMetaProvider,
        16,
      )
      val fileViewerPresenter = DefaultInvitePeoplePresenter.MetroFactory(
        fileViewerContextFactory,
        providesCoroutineDispatchersProvider,
        androidFileSizeFormatterProvider,
        fileViewerMxcTools,
        fileViewerContentReader,
      )
      val fileViewerPresenterFactory = InstanceFactory(FileViewerPresenter.Factory.Impl(fileViewerPresenter))
      val fileViewerHelpers = DefaultLogoutUseCase.MetroFactory(
        androidClipboardHelperProvider,
        androidToastHelperProvider,
        29,
      )
      val fileViewerNode = ShareNode.MetroFactory(fileViewerPresenterFactory, fileViewerHelpers)
      put(FileViewerNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(3, fileViewerNode)).invoke())

      // The other-session verification node takes the session graph factory, the session cache and
      // an FTUE entry point.
      val otherSessionVerificationEntryPoint = DefaultFtueEntryPoint.MetroFactory(1)
      val otherSessionVerificationNode = LoggedInAppScopeFlowNode.MetroFactory(
        defaultSessionGraphFactoryProvider,
        matrixSessionCacheProvider,
        otherSessionVerificationEntryPoint,
      )
      put(
        OtherSessionVerificationNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(9, otherSessionVerificationNode)).invoke(),
      )

      // The login flow takes the account provider source, the OAuth flow, the app scope, the
      // classic connection and a cache-service factory.
      val loginCacheService = DefaultCacheService.MetroFactory(1)
      val loginFlowNode = ComponentRegistry.Builder(
        accountProviderDataSourceProvider,
        defaultOAuthActionFlowProvider,
        providesAppCoroutineScopeProvider,
        defaultElementClassicConnectionProvider,
        loginCacheService,
      )
      put(LoginFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(11, loginFlowNode)).invoke())

      // The licenses list reads its data through a loader built over the application and
      // dispatchers.
      val licensesContextFactory = InstanceFactory(contextInstanceProvider)
      val licenseProvider = SendQueues.MetroFactory(licensesContextFactory, providesCoroutineDispatchersProvider, 5)
      val licensesPresenter = DefaultTestPush.MetroFactory(licenseProvider, 3)
      val licensesListNode = RealDiskCache.RealEditor(licensesPresenter)
      put(
        DependencyLicensesListNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(23, licensesListNode)).invoke(),
      )

      // The password login presenter needs the authentication service, the account provider source
      // and save-to-history.
      val loginPasswordPresenter = UserProfileNode.MetroFactory(
        rustMatrixAuthenticationServiceProvider,
        accountProviderDataSourceProvider,
        saveAccountProviderToHistoryProvider,
      )
      val loginPasswordPresenterFactory = InstanceFactory(LoginPasswordPresenter.Factory.Impl(loginPasswordPresenter))
      val loginPasswordNode = SignedOutNode.MetroFactory(loginPasswordPresenterFactory)
      put(LoginPasswordNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(19, loginPasswordNode)).invoke())

      // Confirm-account-provider builds a second login mode presenter here with access control and
      // the local network gate. It also takes the shared loginModePresenterProvider, app
      // preferences and the enterprise service.
      val confirmLoginModePresenter = LoginModePresenter.MetroFactory(
        rustMatrixAuthenticationServiceProvider,
        accountProviderDataSourceProvider,
        defaultAccountProviderAccessControlProvider,
        localNetworkPermissionGateProvider,
        2,
      )
      val confirmAccountProviderPresenter = ComponentRegistry.Builder(
        accountProviderDataSourceProvider,
        loginModePresenterProvider,
        confirmLoginModePresenter,
        defaultAppPreferencesStoreProvider,
        defaultEnterpriseServiceProvider,
      )
      val confirmAccountProviderPresenterFactory =
        InstanceFactory(ConfirmAccountProviderPresenter.Factory.Impl(confirmAccountProviderPresenter))
      val confirmAccountProviderNode = ReportRoomNode.MetroFactory(confirmAccountProviderPresenterFactory)
      put(
        ConfirmAccountProviderNode::class,
        InstanceFactory(LogoutNodeAssistedFactory.Impl(18, confirmAccountProviderNode)).invoke(),
      )

      val viewFolderFlowNode = ViewFolderFlowNode.MetroFactory()
      put(
        ViewFolderFlowNode::class,
        InstanceFactory(ViewFolderFlowNodeAssistedFactory.Impl(viewFolderFlowNode)).invoke(),
      )

      // The signed-out presenter reads only the session store.
      val signedOutPresenter = StartChatFlowNode.MetroFactory(databaseSessionStoreProvider)
      val signedOutPresenterFactory = InstanceFactory(SignedOutPresenter.Factory.Impl(signedOutPresenter))
      val signedOutNode = SignedOutNode.MetroFactory(signedOutPresenterFactory)
      put(SignedOutNode::class, InstanceFactory(ShareNodeAssistedFactory.Impl(15, signedOutNode)).invoke())

      // Choose-account-provider takes the enterprise service and the login mode presenter.
      val chooseAccountProviderPresenter = DefaultLogoutUseCase.MetroFactory(
        defaultEnterpriseServiceProvider,
        loginModePresenterProvider,
        13,
      )
      val chooseAccountProviderNode = MemoryCacheService(28, chooseAccountProviderPresenter)
      put(
        ChooseAccountProviderNode::class,
        InstanceFactory(LogoutNodeAssistedFactory.Impl(14, chooseAccountProviderNode)).invoke(),
      )

      // The QR-code login flow receives this graph itself and the dispatchers. The session graph
      // passes appGraphImpl in the same slot, so both maps hand it the app graph.
      val graphInstanceFactory = InstanceFactory(thisGraphInstance)
      val qrCodeLoginFlowNode = ShareNode.MetroFactory(graphInstanceFactory, providesCoroutineDispatchersProvider)
      put(QrCodeLoginFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(12, qrCodeLoginFlowNode)).invoke())

      // The missing-key-backup presenter reads only build meta.
      val missingKeyBackupPresenter = DefaultPermalinkSessionResolver.MetroFactory(providesBuildMetaProvider, 12)
      val missingKeyBackupNode = MemoryCacheService(29, missingKeyBackupPresenter)
      put(
        MissingKeyBackupNode::class,
        InstanceFactory(LogoutNodeAssistedFactory.Impl(17, missingKeyBackupNode)).invoke(),
      )

      // The developer settings presenter takes feature flags, rageshake preferences, app
      // preferences, build meta and the clipboard and toast helpers. The session graph builds the
      // same presenter for its own field.
      val appDeveloperSettingsPresenter = DefaultFtueService.MetroFactory(
        defaultFeatureFlagServiceProvider,
        defaultRageshakePreferencesPresenterProvider,
        defaultAppPreferencesStoreProvider,
        providesBuildMetaProvider,
        androidClipboardHelperProvider,
        androidToastHelperProvider,
        2,
      )
      val appDeveloperSettingsEntryPoint = DefaultShareEntryPoint.MetroFactory(10)
      val appDeveloperSettingsNode = LoggedInAppScopeFlowNode.MetroFactory(
        appDeveloperSettingsPresenter,
        appDeveloperSettingsEntryPoint,
      )
      put(
        AppDeveloperSettingsNode::class,
        InstanceFactory(LabsNodeAssistedFactory.Impl(10, appDeveloperSettingsNode)).invoke(),
      )

      // The share presenter's media chain: a pre-processor over the application, SDK level,
      // dispatchers, an audio helper and a temporary-URI helper, then an optimizer that adds the
      // media optimization config, then a sender that adds active rooms and build meta.
      val shareContextFactory = InstanceFactory(contextInstanceProvider)
      val sdkIntContextFactory = InstanceFactory(contextInstanceProvider)
      val sdkIntHelper = SendQueues.MetroFactory(sdkIntContextFactory, defaultBuildVersionSdkIntProvider, 27)
      val dispatchersContextFactory = InstanceFactory(contextInstanceProvider)
      val dispatchersHelper = SendQueues.MetroFactory(dispatchersContextFactory, providesCoroutineDispatchersProvider, 26)
      val audioContextFactory = InstanceFactory(contextInstanceProvider)
      val audioHelper = DefaultAudioFocus.MetroFactory(audioContextFactory, 25)
      val knockContextFactory = InstanceFactory(contextInstanceProvider)
      val knockHelper = DefaultKnockRoom.MetroFactory(knockContextFactory, 26)
      val mediaPreProcessor = NotificationTest.MetroFactory(
        shareContextFactory,
        sdkIntHelper,
        dispatchersHelper,
        audioHelper,
        providesCoroutineDispatchersProvider,
        knockHelper,
      )
      val mediaOptimizer = DateFormatterTime.MetroFactory(
        mediaPreProcessor,
        defaultMediaOptimizationConfigProviderFactoryProvider,
        13,
      )
      val buildMetaContextFactory = InstanceFactory(contextInstanceProvider)
      val buildMetaHelper = SendQueues.MetroFactory(buildMetaContextFactory, providesBuildMetaProvider, 18)
      val shareMediaSender = IntentResolver.MetroFactory(
        mediaOptimizer,
        defaultMediaOptimizationConfigProviderFactoryProvider,
        defaultActiveRoomsHolderProvider,
        buildMetaHelper,
        6,
      )
      // The share presenter takes the app scope, the session cache and the sender just built.
      val sharePresenter = RoomSyncSubscriber(
        providesAppCoroutineScopeProvider,
        matrixSessionCacheProvider,
        shareMediaSender,
      )
      val sharePresenterFactory = InstanceFactory(SharePresenter.Factory.Impl(sharePresenter))
      val shareIntentHandler = DefaultMxcTools.MetroFactory(29)
      val shareNode = ShareNode.MetroFactory(sharePresenterFactory, shareIntentHandler)
      put(ShareNode::class, InstanceFactory(ShareNodeAssistedFactory.Impl(0, shareNode)).invoke())

      // The classic login presenter takes the login mode presenter, the classic connection, the
      // account provider source and build meta.
      val loginWithClassicPresenter = NotLoggedInFlowNode.MetroFactory(
        loginModePresenterProvider,
        defaultElementClassicConnectionProvider,
        accountProviderDataSourceProvider,
        providesBuildMetaProvider,
      )
      val loginWithClassicPresenterFactory =
        InstanceFactory(LoginWithClassicPresenter.Factory.Impl(loginWithClassicPresenter))
      val loginWithClassicNode = AccountSelectNode.MetroFactory(loginWithClassicPresenterFactory)
      put(
        LoginWithClassicNode::class,
        InstanceFactory(LogoutNodeAssistedFactory.Impl(16, loginWithClassicNode)).invoke(),
      )

      // The incoming-verification node takes the session graph factory, the session cache and an
      // incoming-verification entry point.
      val incomingVerificationEntryPoint = DefaultShareEntryPoint.MetroFactory(23)
      val incomingVerificationNode = UserProfileNode.MetroFactory(
        defaultSessionGraphFactoryProvider,
        matrixSessionCacheProvider,
        incomingVerificationEntryPoint,
      )
      put(
        OtherSessionIncomingVerificationNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(8, incomingVerificationNode)).invoke(),
      )

      // The bug report presenter takes the bug reporter, the crash store, the screenshot holder
      // and the app scope, and the node reads the bug reporter again.
      val bugReportPresenter = LoginModePresenter.MetroFactory(
        defaultBugReporterProvider,
        preferencesCrashDataStoreProvider,
        defaultScreenshotHolderProvider,
        providesAppCoroutineScopeProvider,
        3,
      )
      val bugReportNode = RetrofitFactory(bugReportPresenter, defaultBugReporterProvider)
      put(BugReportNode::class, InstanceFactory(LabsNodeAssistedFactory.Impl(18, bugReportNode)).invoke())

      // Notifications opt-in takes the permissions presenter factory, the app scope, the
      // permission state provider and the SDK level.
      val notificationsOptInPresenter = NotLoggedInFlowNode.MetroFactory(
        factoryProvider!!,
        providesAppCoroutineScopeProvider,
        defaultPermissionStateProvider,
        defaultBuildVersionSdkIntProvider,
      )
      val notificationsOptInPresenterFactory =
        InstanceFactory(NotificationsOptInPresenter.Factory.Impl(notificationsOptInPresenter))
      val notificationsOptInNode = SignedOutNode.MetroFactory(notificationsOptInPresenterFactory)
      put(
        NotificationsOptInNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(16, notificationsOptInNode)).invoke(),
      )

      // The classic flow takes the classic connection and the session store.
      val classicFlowPresenter = DefaultLogoutUseCase.MetroFactory(
        defaultElementClassicConnectionProvider,
        databaseSessionStoreProvider,
        14,
      )
      val classicFlowNode = WeakReference(22, classicFlowPresenter)
      put(ClassicFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(15, classicFlowNode)).invoke())

      // Analytics opt-in takes build meta and analytics.
      val analyticsOptInPresenter = DefaultLogoutUseCase.MetroFactory(
        providesBuildMetaProvider,
        noopAnalyticsServiceProvider,
        2,
      )
      val analyticsOptInNode = MemoryCacheService(22, analyticsOptInPresenter)
      put(AnalyticsOptInNode::class, InstanceFactory(RootFlowNodeAssistedFactory.Impl(10, analyticsOptInNode)).invoke())

      // The bug report flow is built over a share-entry factory.
      val bugReportFlowEntryPoint = DefaultShareEntryPoint.MetroFactory(25)
      val bugReportFlowNode = DefaultBugReportEntryPoint(bugReportFlowEntryPoint)
      put(
        BugReportFlowNode::class,
        InstanceFactory(BugReportFlowNodeAssistedFactory.Impl(bugReportFlowNode)).invoke(),
      )

      // The onboarding presenter takes eight inputs: build meta, enterprise service, access
      // control, rageshake availability, the login mode presenter, an application-based helper,
      // the session store and the account provider source.
      val onBoardingContextFactory = InstanceFactory(contextInstanceProvider)
      val onBoardingContextHelper = DefaultKnockRoom.MetroFactory(onBoardingContextFactory, 9)
      val onBoardingPresenter = TransformScopeImpl(
        providesBuildMetaProvider,
        defaultEnterpriseServiceProvider,
        defaultAccountProviderAccessControlProvider,
        defaultRageshakeFeatureAvailabilityProvider,
        loginModePresenterProvider,
        onBoardingContextHelper,
        databaseSessionStoreProvider,
        accountProviderDataSourceProvider,
      )
      val onBoardingPresenterFactory = InstanceFactory(OnBoardingPresenter.Factory.Impl(onBoardingPresenter))
      val onBoardingNode = AccountSelectNode.MetroFactory(onBoardingPresenterFactory)
      put(OnBoardingNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(20, onBoardingNode)).invoke())

      // The logged-in app scope flow takes the session graph factory and the image loader, and it
      // is the 32nd and last entry.
      val loggedInAppScopeFlowNode = LoggedInAppScopeFlowNode.MetroFactory(
        defaultSessionGraphFactoryProvider,
        defaultImageLoaderHolderProvider,
      )
      put(
        LoggedInAppScopeFlowNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(1, loggedInAppScopeFlowNode)).invoke(),
      )
    }

        override fun analyticsService(): AnalyticsService = noopAnalyticsServiceProvider()

        /**
         * A one-element set holding a new AminUpdater on every call, so two calls never return the
         * same hook object.
         */
        override fun appStartupHooks(): Set<Any> = setOf(AminUpdater())

        override fun inject(elementCallActivity: ElementCallActivity) {
            // The call manager comes from its provider. The preferences store goes through
            // preferencesStore() and its cast, so a wrong class fails there before the build meta
            // is set.
            elementCallActivity.activeCallManager = defaultActiveCallManagerProvider()
            elementCallActivity.appPreferencesStore = preferencesStore()
            elementCallActivity.buildMeta = providesBuildMetaProvider()
        }

        override fun bugReporter(): DefaultBugReporter = defaultBugReporterProvider()

        override fun buildMeta(): BuildMeta = providesBuildMetaProvider()

        override fun cacheCleaner(): DefaultCacheCleaner = DefaultCacheCleaner(contextInstance, providesCoroutineDispatchersProvider())

        override fun enterpriseService(): DefaultEnterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService

        override fun featureFlagService(): DefaultFeatureFlagService = defaultFeatureFlagServiceProvider()

        override fun migrationEntryPoint(): WeakReference = WeakReference(migrationPresenterProvider())

        override fun nativeCallScreenHost(): DefaultNativeCallScreenHost = DefaultNativeCallScreenHost(defaultElementCallControllersProvider())

        override fun lockScreenService(): DefaultLockScreenService = defaultLockScreenServiceProvider()

        /**
         * A getter, so each read invokes the factory again and casts the result. A value that is
         * not a SessionGraph.Factory throws ClassCastException.
         */
        override val sessionGraphFactory: SessionGraph.Factory
            get() = defaultSessionGraphFactoryProvider() as SessionGraph.Factory

        /**
         * Always empty, so looking up any worker class in this map returns null.
         */
        override val workerProviders: Map<KClass<*>, Any>
            get() = emptyMap()

        override fun create(): QrCodeLoginGraph = QrCodeLoginGraphImpl(this)

        override fun inject(value: ElementXApplication) {
            // The cast assumes the raw SDK metadata factory yields RustSdkMetadata. Any other
            // value throws ClassCastException during application injection.
            value.sdkMetadata = rustSdkMetadataProvider() as RustSdkMetadata
        }

        override fun inject(value: NotificationBroadcastReceiver) {
            // Both notification receivers get the value of the same click-handler provider.
            value.notificationClickHandler = notificationClickHandlerProvider()
        }

        override fun inject(value: DeclineCallBroadcastReceiver) {
            // The scope comes from the same provider that the app graph hands to its long-lived
            // services.
            value.activeCallManager = defaultActiveCallManagerProvider()
            value.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        override fun inject(value: IncomingCallActivity) {
            // Fills seven properties. The entry point is cast first, and the preferences, flags,
            // enterprise service and build meta come through this graph's accessor methods, so
            // their casts apply here too.
            value.elementCallEntryPoint = defaultElementCallEntryPointProvider() as DefaultElementCallEntryPoint
            value.activeCallManager = defaultActiveCallManagerProvider()
            value.appPreferencesStore = preferencesStore()
            value.featureFlagService = featureFlagService()
            value.enterpriseService = enterpriseService()
            value.buildMeta = buildMeta()
            value.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        override fun inject(value: VectorFirebaseMessagingService) {
            // The push handler comes from a provider assigned near the end of init, after
            // everything it reads.
            value.pushHandler = defaultPushHandlerProvider()
            value.fetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
            value.coroutineScope = providesAppCoroutineScopeProvider()
        }

        override fun inject(value: TestNotificationReceiver) {
            value.notificationClickHandler = notificationClickHandlerProvider()
        }

        override fun inject(value: PinUnlockActivity) {
            // A new presenter factory is made on each injection from the current values of the pin
            // code manager, duress store and duress executor providers, so each activity holds its
            // own factory over those objects.
            value.presenterFactory = PinUnlockPresenter.Factory.Impl(defaultPinCodeManagerProvider(), aminDuressStoreProvider(), aminDuressExecutorProvider())
            value.lockScreenService = lockScreenService()
            value.appPreferencesStore = preferencesStore()
            value.featureFlagService = featureFlagService()
            value.enterpriseService = enterpriseService()
            value.buildMeta = buildMeta()
        }

        override fun platformService(): MlnFfiLock = MlnFfiLock()

        override fun preferencesCrashDataStore(): PreferencesCrashDataStore = preferencesCrashDataStoreProvider() as PreferencesCrashDataStore

        override fun preferencesStore(): DefaultAppPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore

        override fun snackbarDispatcher(): SnackbarDispatcher = providesSnackbarDispatcherProvider()

        override fun tracingService(): ConnectionPool = ConnectionPool()

        /**
         * Per-session graph around one RustMatrixClient. Its constructor copies thirty-one fields
         * from the app graph and builds the rest over the client. nodeFactories() rebuilds the
         * whole 99-entry map on every call. Room graphs are made over it through its room graph
         * factory.
         */
        class SessionGraphImpl : SessionGraph {
            // The app graph this session hangs under. Every app-level provider that the session
            // screens read is reached through this field or through one of the copied fields.
            internal val appGraphImpl: Impl
            // Wraps the client passed in, so every client-based binding of this session reads that
            // one client.
            private val matrixClientInstanceProvider: InstanceFactory<RustMatrixClient>
            private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
            // Built over the client and the app's network monitor. The logged-in flow node reads
            // it.
            internal val sendQueuesProvider: Provider<SendQueues>
            private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
            private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
            private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
            // Made from the app's session preferences store factory, this session's id and this
            // session's scope, so each session graph has its own store.
            private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
            private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
            // The FTUE service reads analytics, session verification, the lock screen service,
            // session preferences, permission state and the SDK level. The FTUE flow and the
            // logged-in flow read it.
            internal val defaultFtueServiceProvider: Provider<DefaultFtueService>
            private val androidStringProvider: DefaultTestPush.MetroFactory
            private val defaultDateFormatterProvider: RootPresenter.MetroFactory
            private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
            private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory
            private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
            private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
            // The room list data source, read by the room list presenter.
            internal val roomListDataSourceProvider: Provider<RoomListDataSource>
            // Both link-new-device handlers are built over the client and the session scope. The
            // link flow, root, number, QR code and scan screens read them.
            internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>
            internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>
            // The location service is built over the session enterprise service and the session
            // scope. The preferences root and the logged-in flow read it.
            internal val defaultLocationServiceProvider: Provider<DefaultLocationService>
            internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>
            private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
            internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>
            private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
            private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
            private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
            private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
            private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
            private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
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
            // Copied from the app graph's factoryProvider, so both graphs share one permissions
            // presenter factory.
            private val factoryProvider: InstanceFactory<*>
            // The pattern setup presenter factory, built over the app graph's pin manager, duress
            // store and duress executor providers. The PIN setup and AminDuress setup screens both
            // read it.
            private val factoryProvider2: InstanceFactory<*>
            private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
            private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
            // The PIN unlock presenter factory, built in the constructor from values already drawn
            // from three app-graph providers. The PIN unlock and device unlock screens read it.
            private val factoryProvider3: InstanceFactory<*>
            private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
            private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
            private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
            private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
            private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
            private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
            // The room-list search data source factory, shared by global search and the room list
            // presenter.
            private val factoryProvider4: InstanceFactory<*>

    // The client this graph was made for. The troubleshoot set and room graphs read it directly.
    internal val matrixClientInstance: RustMatrixClient
    private val thisGraphInstance: SessionGraphImpl
    private val localDateTimeProvider: DateFormatterTime.MetroFactory
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private val roomListRoomSummaryFactoryProvider: DefaultLogoutUseCase.MetroFactory
    // The live location store, built over the application and the session id and read by the live
    // location share manager.
    internal val liveLocationStoreProvider: Provider<LiveLocationStore>
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    internal val mentionSpanThemeProvider: Provider<MentionSpanTheme>
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
    private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
    private val defaultIndicatorServiceProvider: DateFormatterTime.MetroFactory
    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
    private val defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
    private val defaultJoinRoomProvider: SendQueues.MetroFactory
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private val defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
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

            /**
             * Wires the session's bindings around its client: bindings it shares with the app graph are taken from
             * there, the others are built over the client, in the order they take each other.
             */
            constructor(appGraphImpl: Impl, matrixClientInstance: RustMatrixClient) {
                // appGraphImpl and the client are stored before anything else, since every later
                // assignment reads one of them.
                this.appGraphImpl = appGraphImpl
                this.matrixClientInstance = matrixClientInstance
                // The client is wrapped once here, and all the client-based factories below take
                // this one wrapper.
                matrixClientInstanceProvider = InstanceFactory(matrixClientInstance)
                // Set to this so that the room graph factory can later be built over the session
                // graph.
                thisGraphInstance = this
                // From here to the Play Services field, thirty-one fields are taken from the app
                // graph as they are. The session therefore reads the same factory objects the app
                // graph built rather than copies of them.
                defaultBuildVersionSdkIntProvider = appGraphImpl.defaultBuildVersionSdkIntProvider
                androidStringProvider = appGraphImpl.androidStringProvider
                defaultPermalinkParserProvider = appGraphImpl.defaultPermalinkParserProvider
                providesAppForegroundStateServiceProvider = appGraphImpl.providesAppForegroundStateServiceProvider
                defaultAppPreferencesStoreProvider = appGraphImpl.defaultAppPreferencesStoreProvider
                defaultEnterpriseServiceProvider = appGraphImpl.defaultEnterpriseServiceProvider
                defaultRageshakeFeatureAvailabilityProvider = appGraphImpl.defaultRageshakeFeatureAvailabilityProvider
                preferencesCrashDataStoreProvider = appGraphImpl.preferencesCrashDataStoreProvider
                defaultRageshakePreferencesPresenterProvider = appGraphImpl.defaultRageshakePreferencesPresenterProvider
                defaultAnnouncementServiceProvider = appGraphImpl.defaultAnnouncementServiceProvider
                defaultAccountProviderAccessControlProvider = appGraphImpl.defaultAccountProviderAccessControlProvider
                noopAnalyticsColdStartWatcherProvider = appGraphImpl.noopAnalyticsColdStartWatcherProvider
                androidFileSizeFormatterProvider = appGraphImpl.androidFileSizeFormatterProvider
                saveAccountProviderToHistoryProvider = appGraphImpl.saveAccountProviderToHistoryProvider
                factoryProvider = appGraphImpl.factoryProvider
                androidToastHelperProvider = appGraphImpl.androidToastHelperProvider
                providesLockScreenConfigProvider = appGraphImpl.providesLockScreenConfigProvider
                preferencesLockScreenStoreProvider = appGraphImpl.preferencesLockScreenStoreProvider
                localDateTimeProvider = appGraphImpl.localDateTimeProvider
                defaultDateFormatterDayProvider = appGraphImpl.defaultDateFormatterDayProvider
                defaultSystemClockProvider = appGraphImpl.defaultSystemClockProvider
                providesCacheDirectoryProvider = appGraphImpl.providesCacheDirectoryProvider
                defaultElementCallEntryPointProvider = appGraphImpl.defaultElementCallEntryPointProvider
                defaultPushDataStoreProvider = appGraphImpl.defaultPushDataStoreProvider
                defaultSessionGraphFactoryProvider = appGraphImpl.defaultSessionGraphFactoryProvider
                localNetworkPermissionGateProvider = appGraphImpl.localNetworkPermissionGateProvider
                loginModePresenterProvider = appGraphImpl.loginModePresenterProvider
                defaultMediaOptimizationConfigProviderFactoryProvider = appGraphImpl.defaultMediaOptimizationConfigProviderFactoryProvider
                notificationActionIdsProvider = appGraphImpl.notificationActionIdsProvider
                sharedPreferencesFirebaseStoreProvider = appGraphImpl.sharedPreferencesFirebaseStoreProvider
                defaultIsPlayServiceAvailableProvider = appGraphImpl.defaultIsPlayServiceAvailableProvider
                // One wrapper over the application, shared by the context-based factories built in
                // this constructor.
                val contextFactory = InstanceFactory(appGraphImpl.contextInstance)
                // Nine factories over the client: sync, session scope, verification, session id,
                // notification settings, room list service, media preview, encryption and room
                // membership. They must precede everything that takes them.
                providesSyncServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 19)
                providesSessionCoroutineScopeProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 15)
                providesSessionVerificationServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 17)
                providesSessionIdProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 16)
                providesNotificationSettingsServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 11)
                providesRoomListServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 13)
                providesMediaPreviewServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 3)
                providesEncryptionServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 6)
                providesRoomMembershipObserverProvider = DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 14)
                defaultPickerProvider = DefaultAudioFocus.MetroFactory(contextFactory, 22)
                androidPermissionActionsProvider = DefaultAudioFocus.MetroFactory(contextFactory, 27)
                // Uses the app graph's network monitor, so every session watches connectivity
                // through one source.
                sendQueuesProvider = provider(SendQueues.MetroFactory(matrixClientInstanceProvider, appGraphImpl.defaultNetworkMonitorProvider, 0))
                // Needs the session id and session scope from the factories above. The FTUE
                // service, media settings, moderation, invites and media optimization read this
                // store.
                providesSessionPreferencesStoreProvider = CommandParser.MetroFactory(
                    appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                    providesSessionIdProvider,
                    providesSessionCoroutineScopeProvider,
                    13,
                )
                // Mixes session parts (verification, session preferences) with app-graph parts
                // (analytics, lock screen, permission state, SDK level).
                defaultFtueServiceProvider = provider(
                    DefaultFtueService.MetroFactory(
                        appGraphImpl.noopAnalyticsServiceProvider,
                        providesSessionVerificationServiceProvider,
                        appGraphImpl.defaultLockScreenServiceProvider,
                        providesSessionPreferencesStoreProvider,
                        appGraphImpl.defaultPermissionStateProvider,
                        appGraphImpl.defaultBuildVersionSdkIntProvider,
                        0,
                    )
                )
                // Built the same way as the local date formatter in the app graph's init, over
                // this session's copies of the string, local date-time and day formatter fields
                // plus the app graph's date formatters.
                defaultDateFormatterProvider = RootPresenter.MetroFactory(
                    LoginModePresenter.MetroFactory(
                        androidStringProvider,
                        localDateTimeProvider,
                        appGraphImpl.dateFormattersProvider,
                        defaultDateFormatterDayProvider,
                        4,
                    ),
                    CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, appGraphImpl.dateFormattersProvider, 12),
                    defaultDateFormatterDayProvider,
                    DateFormatterTime.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 0),
                    DateFormatterTime.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 2),
                    5,
                )
                // The latest-event formatter takes strings, two client-based factories, two
                // string-based factories and the permalink parser. The room list data source, room
                // summaries and global search read it.
                defaultRoomLatestEventFormatterProvider = NotificationTest.MetroFactory(
                    androidStringProvider,
                    SendQueues.MetroFactory(matrixClientInstanceProvider, androidStringProvider, 22),
                    DefaultOAuthUrlParser.MetroFactory(androidStringProvider, 9),
                    DefaultOAuthUrlParser.MetroFactory(androidStringProvider, 10),
                    SendQueues.MetroFactory(matrixClientInstanceProvider, androidStringProvider, 23),
                    defaultPermalinkParserProvider,
                )
                // Takes the room list service, the client, both formatters, dispatchers, the
                // session scope and the app scope, so all of these must be assigned first.
                roomListDataSourceProvider = provider(
                    RoomListDataSource.MetroFactory(
                        providesRoomListServiceProvider,
                        matrixClientInstanceProvider,
                        defaultDateFormatterProvider,
                        defaultRoomLatestEventFormatterProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        providesSessionCoroutineScopeProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        0,
                    )
                )
                linkNewMobileHandlerProvider = provider(SendQueues.MetroFactory(matrixClientInstanceProvider, providesSessionCoroutineScopeProvider, 9))
                linkNewDesktopHandlerProvider = provider(SendQueues.MetroFactory(matrixClientInstanceProvider, providesSessionCoroutineScopeProvider, 17))
                defaultMediaPreviewConfigStateStoreProvider = provider(SendQueues.MetroFactory(providesMediaPreviewServiceProvider, providesSessionCoroutineScopeProvider, 16))
                defaultSessionEnterpriseServiceProvider = DefaultLogoutEntryPoint.MetroFactory(9)
                // The location service reads the session enterprise service assigned on the line
                // above.
                defaultLocationServiceProvider = provider(DefaultPermalinkSessionResolver.MetroFactory(defaultSessionEnterpriseServiceProvider, providesSessionCoroutineScopeProvider))
                liveLocationStoreProvider = provider(LiveLocationStore.MetroFactory(contextFactory, providesSessionIdProvider))
                // Needs the live location store from the line above; the logged-in flow reads the
                // result.
                defaultActiveLiveLocationShareManagerProvider = provider(DefaultActiveLiveLocationShareManager.MetroFactory(matrixClientInstanceProvider, liveLocationStoreProvider))
                // The start-DM action takes the client, analytics and the session enterprise
                // service. The user profile and start chat screens read it.
                defaultStartDMActionProvider = MatrixSessionCache.MetroFactory(
                    matrixClientInstanceProvider,
                    appGraphImpl.noopAnalyticsServiceProvider,
                    defaultSessionEnterpriseServiceProvider,
                    10,
                )
                defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(10)
                defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory()
                defaultRoomAliasHelperProvider = DefaultMxcTools.MetroFactory(13)
                // Media optimization config for this session, over session preferences and feature
                // flags. The configure room and edit profile screens read it.
                defaultMediaOptimizationConfigProvider = DateFormatterTime.MetroFactory(
                    providesSessionPreferencesStoreProvider,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    11,
                )
                defaultTemporaryUriDeleterProvider = DefaultKnockRoom.MetroFactory(contextFactory, 26)
                // The media pre-processor takes the application, two helper factories, an audio
                // factory, dispatchers and the temporary-URI deleter from the line above.
                androidMediaPreProcessorProvider = NotificationTest.MetroFactory(
                    contextFactory,
                    SendQueues.MetroFactory(contextFactory, defaultBuildVersionSdkIntProvider, 27),
                    SendQueues.MetroFactory(contextFactory, appGraphImpl.providesCoroutineDispatchersProvider, 26),
                    DefaultAudioFocus.MetroFactory(contextFactory, 25),
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    defaultTemporaryUriDeleterProvider,
                )
                // Keeps the three app-graph providers themselves rather than values drawn from
                // them, unlike factoryProvider3 below.
                factoryProvider2 = InstanceFactory(
                    `AminSetupPatternPresenter$Factory$Impl`(
                        UserProfileNode.MetroFactory(
                            appGraphImpl.defaultPinCodeManagerProvider,
                            appGraphImpl.aminDuressStoreProvider,
                            appGraphImpl.aminDuressExecutorProvider,
                        )
                    )
                )
                // The unlock helper takes the biometric manager and the pin code manager, and the
                // device unlock screen reads it.
                pinUnlockHelperProvider = DefaultLogoutUseCase.MetroFactory(
                    appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                    appGraphImpl.defaultPinCodeManagerProvider,
                    9,
                )
                // Invokes the pin code manager, duress store and duress executor providers right
                // away, so creating a session graph draws those three values at that moment. The
                // resulting presenter factory keeps them for as long as this session graph lives.
                factoryProvider3 = InstanceFactory(
                    PinUnlockPresenter.Factory.Impl(
                        appGraphImpl.defaultPinCodeManagerProvider(),
                        appGraphImpl.aminDuressStoreProvider(),
                        appGraphImpl.aminDuressExecutorProvider(),
                    )
                )
                // Receives this session graph while its constructor is still running. It is read
                // later, by the member roles and joined-room loaded screens.
                defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(InstanceFactory(this))
                noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPoint.MetroFactory(10)
                // Seen invites come from the app's store factory combined with this client. The
                // clear-cache use case, invite decline, room list, home and join-room screens read
                // them.
                providesSeenInvitesStoreProvider = SendQueues.MetroFactory(
                    appGraphImpl.defaultSeenInvitesStoreFactoryProvider,
                    matrixClientInstanceProvider,
                    4,
                )
                // Clear cache takes eight inputs: the application, the client, dispatchers, the
                // cache service, the OkHttp client, the push service, seen invites and active
                // rooms. Developer settings and labs read it.
                defaultClearCacheUseCaseProvider = SpacePresenter.MetroFactory(
                    contextFactory,
                    matrixClientInstanceProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    appGraphImpl.defaultCacheServiceProvider,
                    appGraphImpl.providesOkHttpClientProvider,
                    appGraphImpl.defaultPushServiceProvider,
                    providesSeenInvitesStoreProvider,
                    appGraphImpl.defaultActiveRoomsHolderProvider,
                )
                // Built the same way as the app graph's developer settings presenter, from the
                // copied rageshake, preferences and toast fields.
                appDeveloperSettingsPresenterProvider = DefaultFtueService.MetroFactory(
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    defaultRageshakePreferencesPresenterProvider,
                    defaultAppPreferencesStoreProvider,
                    appGraphImpl.providesBuildMetaProvider,
                    appGraphImpl.androidClipboardHelperProvider,
                    androidToastHelperProvider,
                    2,
                )
                // The room-list search factory over the client, the room list service and
                // dispatchers, wrapped once so global search and the room list presenter share it.
                factoryProvider4 = InstanceFactory(
                    RoomListSearchDataSource.Factory.Impl(
                        RoomListDataSource.MetroFactory(matrixClientInstanceProvider, providesRoomListServiceProvider, appGraphImpl.providesCoroutineDispatchersProvider, 1)
                    )
                )
                // Room summaries take the date formatter and the latest-event formatter, both
                // assigned above.
                roomListRoomSummaryFactoryProvider = DefaultLogoutUseCase.MetroFactory(defaultDateFormatterProvider, defaultRoomLatestEventFormatterProvider, 5)
                mentionSpanThemeProvider = provider(MentionSpanTheme.MetroFactory())
                noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
                // The indicator service takes session verification and encryption. The home
                // presenter and preferences root read it.
                defaultIndicatorServiceProvider = DateFormatterTime.MetroFactory(
                    providesSessionVerificationServiceProvider,
                    providesEncryptionServiceProvider,
                    8,
                )
                defaultSecureBackupEntryPointProvider = DefaultSecureBackupEntryPoint.MetroFactory(0)
                defaultOutgoingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(24)
                defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory()
                defaultJoinRoomProvider = SendQueues.MetroFactory(matrixClientInstanceProvider, appGraphImpl.noopAnalyticsServiceProvider, 24)
                // Declining an invite needs the client, the drawer manager and seen invites. The
                // accept/decline presenter and the decline-and-block screen read it.
                defaultDeclineInviteProvider = MatrixSessionCache.MetroFactory(
                    matrixClientInstanceProvider,
                    appGraphImpl.defaultNotificationDrawerManagerProvider,
                    providesSeenInvitesStoreProvider,
                    2,
                )
                // Accept and decline are combined here, and the room list presenter and the
                // join-room flow read the result.
                acceptDeclineInvitePresenterProvider = RetrofitFactory.MetroFactory(
                    DefaultAcceptInvite.MetroFactory(
                        matrixClientInstanceProvider,
                        defaultJoinRoomProvider,
                        appGraphImpl.defaultNotificationDrawerManagerProvider,
                        providesSeenInvitesStoreProvider,
                        0,
                    ),
                    defaultDeclineInviteProvider,
                    3,
                )
                defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(14)
                defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(15)
                // Invite friends takes strings, the client, build meta and the permalink builder.
                // The home flow and start chat screens read it.
                defaultInviteFriendsUseCaseProvider = DefaultAcceptInvite.MetroFactory(
                    androidStringProvider,
                    matrixClientInstanceProvider,
                    appGraphImpl.providesBuildMetaProvider,
                    defaultPermalinkBuilderProvider,
                )
                defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
                // Built the same way as the inner factory of the app graph's local network gate;
                // the logged-in presenter reads it.
                defaultLocalNetworkPermissionAdvisorProvider = MigrationPresenter.MetroFactory(
                    DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
                    appGraphImpl.defaultPermissionStateProvider,
                    defaultBuildVersionSdkIntProvider,
                    14,
                )
                // The user repository takes the client and a client-based factory. Start chat and
                // add people read it.
                matrixUserRepositoryProvider = RetrofitFactory.MetroFactory(
                    matrixClientInstanceProvider,
                    DefaultIntentProvider.MetroFactory(matrixClientInstanceProvider, 8),
                    15,
                )
                defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(23)
                // Built the same way as the rotation factory inside the app push service's set.
                // The troubleshoot tests read it twice.
                defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
                    DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 27),
                    DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 28),
                    14,
                )
            }

            // Maps each node class to the assisted factory that builds it.
            private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<*>, Any> = buildMap(99) {
                // The 99 entries below match buildMap(99), and each class appears once. The map
                // holds all 32 keys of the app graph's map, rebuilt over appGraphImpl, plus
                // screens that need this session's client or services.
                put(
                    AccountDeactivationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            13,
                            RealDiskCache.RealEditor(DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 1)),
                        ),
                    ).invoke(),
                )
                // User profile: the node takes analytics and the permalink builder, and its
                // presenter factory is built over the client, the start-DM action and the session
                // enterprise service.
                put(
                    UserProfileNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            26,
                            UserProfileNode.MetroFactory(
                                appGraphImpl.noopAnalyticsServiceProvider,
                                defaultPermalinkBuilderProvider,
                                InstanceFactory(
                                    UserProfilePresenter.Factory.Impl(
                                        RoomFlowNode.MetroFactory(
                                            matrixClientInstanceProvider,
                                            defaultStartDMActionProvider,
                                            defaultSessionEnterpriseServiceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Reset identity takes an encryption-based factory, the session scope and the
                // session enterprise service.
                put(
                    ResetIdentityFlowNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            7,
                            RoomSyncSubscriber(
                                DefaultLogoutUseCase.MetroFactory(providesEncryptionServiceProvider, providesSessionCoroutineScopeProvider, 28),
                                providesSessionCoroutineScopeProvider,
                                defaultSessionEnterpriseServiceProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The lock screen settings flow reads the app's pin code manager.
                put(
                    LockScreenSettingsFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(4, RoomSelectSearchDataSource.MetroFactory(appGraphImpl.defaultPinCodeManagerProvider)),
                    ).invoke(),
                )
                // Account select is rebuilt over the app graph's session store and session cache,
                // as in the app graph's map.
                put(
                    AccountSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            2,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    AccountSelectPresenter.Factory.Impl(
                                        LoggedInAppScopeFlowNode.MetroFactory(
                                            appGraphImpl.databaseSessionStoreProvider,
                                            appGraphImpl.matrixSessionCacheProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The notification settings presenter takes fourteen inputs. It mixes session
                // services (notification settings, client, scope) with app providers (user push
                // store, push service, system-notification check, full-screen intent presenter,
                // channels, flags, dispatchers).
                put(
                    NotificationSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            14,
                            MlnFfiLock(
                                PreferencesRootPresenter.MetroFactory(
                                    providesNotificationSettingsServiceProvider,
                                    appGraphImpl.defaultUserPushStoreFactoryProvider,
                                    matrixClientInstanceProvider,
                                    appGraphImpl.defaultPushServiceProvider,
                                    appGraphImpl.defaultSystemNotificationsEnabledProvider,
                                    appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                                    defaultAppPreferencesStoreProvider,
                                    appGraphImpl.defaultNotificationChannelsProvider,
                                    DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 3),
                                    DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 2),
                                    androidStringProvider,
                                    providesSessionCoroutineScopeProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Logout reads the client, the encryption service and the app scheduler.
                put(
                    LogoutNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            0,
                            Cleaner(
                                1,
                                MatrixSessionCache.MetroFactory(
                                    matrixClientInstanceProvider,
                                    providesEncryptionServiceProvider,
                                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                                    4,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // RootFlowNode is rebuilt here with the same eighteen inputs as in the app graph's
                // map, reached through appGraphImpl and this graph's copied fields.
                put(
                    RootFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            0,
                            RootFlowNode.MetroFactory(
                                appGraphImpl.databaseSessionStoreProvider,
                                defaultAccountProviderAccessControlProvider,
                                RootNavStateFlowFactory.MetroFactory(
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.defaultCacheServiceProvider,
                                    appGraphImpl.matrixSessionCacheProvider,
                                    appGraphImpl.defaultImageLoaderHolderProvider,
                                    appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                                    0,
                                ),
                                appGraphImpl.matrixSessionCacheProvider,
                                RootPresenter.MetroFactory(
                                    CommandParser.MetroFactory(
                                        appGraphImpl.providesBuildMetaProvider,
                                        preferencesCrashDataStoreProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        9,
                                    ),
                                    CommandParser.MetroFactory(
                                        appGraphImpl.defaultScreenshotHolderProvider,
                                        appGraphImpl.defaultRageShakeProvider,
                                        defaultRageshakePreferencesPresenterProvider,
                                        10,
                                    ),
                                    appGraphImpl.defaultAppErrorStateServiceProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    RustSdkMetadata.MetroFactory(0),
                                    0,
                                ),
                                DefaultBugReportEntryPoint.MetroFactory(),
                                DefaultShareEntryPoint.MetroFactory(21),
                                DefaultShareEntryPoint.MetroFactory(26),
                                IntentResolver.MetroFactory(
                                    DefaultMxcTools.MetroFactory(4),
                                    DefaultLoginEntryPoint.MetroFactory(1),
                                    DefaultTestPush.MetroFactory(
                                        DefaultOAuthUrlParser.MetroFactory(
                                            DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0),
                                            0,
                                        ),
                                        10,
                                    ),
                                    defaultPermalinkParserProvider,
                                    DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 23),
                                ),
                                DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 0),
                                appGraphImpl.defaultOAuthActionFlowProvider,
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                DefaultLogoutUseCase.MetroFactory(
                                    appGraphImpl.matrixSessionCacheProvider,
                                    providesAppForegroundStateServiceProvider,
                                    1,
                                ),
                                DefaultShareEntryPoint.MetroFactory(0),
                                appGraphImpl.providesAppCoroutineScopeProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The preferences flow takes the lock screen entry point and six other entry
                // factories.
                put(
                    PreferencesFlowNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            6,
                            PreferencesFlowNode.MetroFactory(
                                defaultLockScreenEntryPointProvider,
                                NoopScreenTracker.MetroFactory(2),
                                NoopScreenTracker.MetroFactory(3),
                                DefaultMxcTools.MetroFactory(21),
                                DefaultLogoutEntryPoint.MetroFactory(0),
                                DefaultOpenSourcesLicensesEntryPoint.MetroFactory(),
                                DefaultLogoutEntryPoint.MetroFactory(5),
                            ),
                        ),
                    ).invoke(),
                )
                // View folder is rebuilt over the copied file size formatter, the app dispatchers
                // and build meta.
                put(
                    ViewFolderNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            1,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    ViewFolderPresenter.Factory.Impl(
                                        RetrofitFactory(
                                            DateFormatterTime.MetroFactory(
                                                androidFileSizeFormatterProvider,
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                1,
                                            ),
                                            appGraphImpl.providesBuildMetaProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Choose self-verification mode reads the client, the encryption service and a
                // client-based factory.
                put(
                    ChooseSelfVerificationModeNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            18,
                            WeakReference(
                                18,
                                MigrationPresenter.MetroFactory(
                                    matrixClientInstanceProvider,
                                    providesEncryptionServiceProvider,
                                    DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 10),
                                    3,
                                ),
                                DefaultLogoutEntryPoint.MetroFactory(24),
                            ),
                        ),
                    ).invoke(),
                )
                // The create-room flow takes no graph inputs here.
                put(
                    CreateRoomFlowNode::class,
                    InstanceFactory(CreateRoomFlowNodeAssistedFactory.Impl(CreateRoomFlowNode.MetroFactory())).invoke(),
                )
                // Default notification setting editing reads the notification settings service and
                // the room list service.
                put(
                    EditDefaultNotificationSettingNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            15,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    EditDefaultNotificationSettingPresenter.Factory.Impl(
                                        LoggedInAppScopeFlowNode.MetroFactory(
                                            providesNotificationSettingsServiceProvider,
                                            providesRoomListServiceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The not-logged-in flow is rebuilt over the app's image loader, flags and the
                // copied cold start watcher and announcements.
                put(
                    NotLoggedInFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            3,
                            NotLoggedInFlowNode.MetroFactory(
                                DefaultLoginEntryPoint.MetroFactory(0),
                                appGraphImpl.defaultImageLoaderHolderProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Entering the recovery key reads the encryption service and a share-entry
                // factory.
                put(
                    SecureBackupEnterRecoveryKeyNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            6,
                            Cleaner(
                                6,
                                RetrofitFactory.MetroFactory(providesEncryptionServiceProvider, DefaultShareEntryPoint.MetroFactory(19), 7),
                            ),
                        ),
                    ).invoke(),
                )
                // The link-new-device flow reads the session scope, both link handlers, the
                // session enterprise service and a factory over the app's device unlock callback
                // holder.
                put(
                    LinkNewDeviceFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            24,
                            ComponentRegistry.Builder(
                                providesSessionCoroutineScopeProvider,
                                linkNewMobileHandlerProvider,
                                linkNewDesktopHandlerProvider,
                                defaultSessionEnterpriseServiceProvider,
                                DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.deviceUnlockCallbackHolderProvider, 10),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    RootNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(4, ByteString.Companion())).invoke(),
                )
                // AminRegister is rebuilt over the app's authentication service and account
                // provider source and the copied save-to-history factory.
                put(
                    AminRegisterNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            13,
                            RealDiskCache.RealEditor(
                                IntentResolver.MetroFactory(
                                    DefaultLogoutEntryPoint.MetroFactory(23),
                                    appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                    appGraphImpl.accountProviderDataSourceProvider,
                                    saveAccountProviderToHistoryProvider,
                                    2,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The joined-room flow reads a client-based factory and analytics.
                put(
                    JoinedRoomFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            6,
                            AndroidSvg(
                                25,
                                DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 21),
                                appGraphImpl.noopAnalyticsServiceProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Configure room builds its presenter from ten factory inputs, among them the
                // alias helper (twice), the picker, the media pre-processor, the permissions
                // presenter factory and the media optimization config.
                put(
                    ConfigureRoomNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            12,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    ConfigureRoomPresenter.Factory.Impl(
                                        NodeChain(
                                            DefaultPermalinkSessionResolver.MetroFactory(defaultRoomAliasHelperProvider, 4),
                                            matrixClientInstanceProvider,
                                            defaultPickerProvider,
                                            androidMediaPreProcessorProvider,
                                            appGraphImpl.noopAnalyticsServiceProvider,
                                            factoryProvider,
                                            appGraphImpl.defaultFeatureFlagServiceProvider,
                                            defaultRoomAliasHelperProvider,
                                            defaultMediaOptimizationConfigProvider,
                                            defaultSessionEnterpriseServiceProvider,
                                            4,
                                        ),
                                    ),
                                ),
                                appGraphImpl.noopAnalyticsServiceProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // PIN setup and AminDuress setup both read factoryProvider2, so they share one
                // pattern setup presenter factory.
                put(
                    SetupPinNode::class,
                    InstanceFactory(LogoutNodeAssistedFactory.Impl(9, PreferencesFlowNode.MetroFactory(factoryProvider2))).invoke(),
                )
                // The link-new-device root reads the client and the mobile link handler.
                put(
                    LinkNewDeviceRootNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            28,
                            RealDiskCache.RealEditor(
                                SendQueues.MetroFactory(matrixClientInstanceProvider, linkNewMobileHandlerProvider, 6),
                            ),
                        ),
                    ).invoke(),
                )
                // Backup setup reads the encryption service, clipboard and toast helpers, and the
                // snackbar dispatcher.
                put(
                    SecureBackupSetupNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            10,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    SecureBackupSetupPresenter.Factory.Impl(
                                        Dispatcher(
                                            DefaultShareEntryPoint.MetroFactory(18),
                                            providesEncryptionServiceProvider,
                                            appGraphImpl.androidClipboardHelperProvider,
                                            androidToastHelperProvider,
                                            1,
                                        ),
                                    ),
                                ),
                                appGraphImpl.providesSnackbarDispatcherProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // PIN unlock reads factoryProvider3, whose values were drawn when this session
                // graph was built.
                put(
                    PinUnlockNode::class,
                    InstanceFactory(LogoutNodeAssistedFactory.Impl(10, StartChatFlowNode.MetroFactory(factoryProvider3))).invoke(),
                )
                // Report room reads a client-based factory.
                put(
                    ReportRoomNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            19,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    ReportRoomPresenter.Factory.Impl(
                                        ConnectionPool(5, DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 21)),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    LockScreenFlowNode::class,
                    InstanceFactory(LockScreenFlowNodeAssistedFactory.Impl(LockScreenFlowNode.MetroFactory())).invoke(),
                )
                // The member roles root reads the room graph factory.
                put(
                    ChangeRoomMemberRolesRootNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(23, PreferencesFlowNode.MetroFactory(defaultRoomGraphFactoryProvider)),
                    ).invoke(),
                )
                // The desktop notice reads the shared permissions presenter factory.
                put(
                    DesktopNoticeNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            25,
                            MemoryCacheService(25, DefaultPermalinkSessionResolver.MetroFactory(factoryProvider, 7)),
                        ),
                    ).invoke(),
                )
                // Developer settings takes a presenter factory of fourteen inputs plus the extra
                // developer options renderer. Among the inputs are the shared developer settings
                // presenter, the session id, clear cache, the enterprise service and the drawer
                // manager.
                put(
                    DeveloperSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            9,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    DeveloperSettingsPresenter.Factory.Impl(
                                        RootFlowNode.MetroFactory(
                                            appDeveloperSettingsPresenterProvider,
                                            providesSessionIdProvider,
                                            DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 5),
                                            IntentResolver.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                matrixClientInstanceProvider,
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                androidFileSizeFormatterProvider,
                                                4,
                                            ),
                                            defaultClearCacheUseCaseProvider,
                                            defaultEnterpriseServiceProvider,
                                            DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 18),
                                            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 11),
                                            androidFileSizeFormatterProvider,
                                            MatrixSessionCache.MetroFactory(
                                                matrixClientInstanceProvider,
                                                appGraphImpl.defaultNotificationDrawerManagerProvider,
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                6,
                                            ),
                                            appGraphImpl.providesBuildMetaProvider,
                                            providesNotificationSettingsServiceProvider,
                                            appGraphImpl.androidClipboardHelperProvider,
                                            androidToastHelperProvider,
                                        ),
                                    ),
                                ),
                                noopExtraDeveloperOptionsRendererProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Entering the number reads the mobile link handler.
                put(
                    EnterNumberNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            26,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    EnterNumberPresenter.Factory.Impl(RoomSelectSearchDataSource.MetroFactory(linkNewMobileHandlerProvider)),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    CodeConfirmationNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(2, NioMover())).invoke(),
                )
                // Edit user profile reads the client, picker, pre-processor, temporary-URI
                // deleter, media optimization config and the permissions presenter factory.
                put(
                    EditUserProfileNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            17,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    EditUserProfilePresenter.Factory.Impl(
                                        DefaultActionListPresenter.MetroFactory(
                                            matrixClientInstanceProvider,
                                            defaultPickerProvider,
                                            androidMediaPreProcessorProvider,
                                            defaultTemporaryUriDeleterProvider,
                                            defaultMediaOptimizationConfigProvider,
                                            factoryProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Incoming verification reads the session scope, the verification service, the
                // session id, the session store, a verification-based factory and the date
                // formatter.
                put(
                    IncomingVerificationNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            27,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    IncomingVerificationPresenter.Factory.Impl(
                                        Retrofit(
                                            providesSessionCoroutineScopeProvider,
                                            providesSessionVerificationServiceProvider,
                                            providesSessionIdProvider,
                                            appGraphImpl.databaseSessionStoreProvider,
                                            DefaultOAuthUrlParser.MetroFactory(providesSessionVerificationServiceProvider, 6),
                                            defaultDateFormatterProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The room alias resolver reads a client-based factory.
                put(
                    RoomAliasResolverNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            25,
                            ConnectionPool(6, DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 22)),
                        ),
                    ).invoke(),
                )
                // Lock screen settings takes the config, pin manager, lock store, biometric
                // manager, app scope and the duress store.
                put(
                    LockScreenSettingsNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            5,
                            MemoryCacheService(
                                27,
                                DefaultFtueService.MetroFactory(
                                    providesLockScreenConfigProvider,
                                    appGraphImpl.defaultPinCodeManagerProvider,
                                    preferencesLockScreenStoreProvider,
                                    appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    appGraphImpl.aminDuressStoreProvider,
                                    1,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Joining by address reads the client and the room alias helper.
                put(
                    JoinRoomByAddressNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            23,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    JoinRoomByAddressPresenter.Factory.Impl(
                                        ShareNode.MetroFactory(matrixClientInstanceProvider, defaultRoomAliasHelperProvider),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    DependenciesFlowNode::class,
                    InstanceFactory(DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory())).invoke(),
                )
                // The room flow reads the client, a join-room entry, a share-entry factory, the
                // room membership observer and analytics.
                put(
                    RoomFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            5,
                            RoomFlowNode.MetroFactory(
                                matrixClientInstanceProvider,
                                DefaultJoinRoomEntryPoint.MetroFactory(),
                                DefaultShareEntryPoint.MetroFactory(14),
                                providesRoomMembershipObserverProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The room directory reads dispatchers and a client-based factory.
                put(
                    RoomDirectoryNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            4,
                            MlnFfiLock(
                                RetrofitFactory.MetroFactory(
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 12),
                                    6,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Push history reads the push service and the client, and the node adds the screen
                // tracker.
                put(
                    PushHistoryNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            8,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    PushHistoryPresenter.Factory.Impl(
                                        ShareNode.MetroFactory(appGraphImpl.defaultPushServiceProvider, matrixClientInstanceProvider),
                                    ),
                                ),
                                noopScreenTrackerProvider,
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    DependenciesDetailsNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(1, Path.Companion())).invoke(),
                )
                // The joined-room loaded flow reads four entry factories, navigation state, the
                // session scope, the client, active rooms, analytics and the room graph factory.
                put(
                    JoinedRoomLoadedFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            7,
                            RustMatrixClient.MetroFactory(
                                DefaultMessagesEntryPoint.MetroFactory(),
                                DefaultRoomDetailsEntryPoint.MetroFactory(),
                                DefaultSpaceEntryPoint.MetroFactory(),
                                DefaultLogoutEntryPoint.MetroFactory(11),
                                appGraphImpl.defaultAppNavigationStateServiceProvider,
                                providesSessionCoroutineScopeProvider,
                                matrixClientInstanceProvider,
                                appGraphImpl.defaultActiveRoomsHolderProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                defaultRoomGraphFactoryProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Device unlock takes a presenter over the unlock helper, biometric manager,
                // device unlock callback holder and pin manager, plus the shared PIN unlock
                // presenter factory.
                put(
                    DeviceUnlockNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            3,
                            RetrofitFactory(
                                LoginModePresenter.MetroFactory(
                                    pinUnlockHelperProvider,
                                    appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    appGraphImpl.deviceUnlockCallbackHolderProvider,
                                    appGraphImpl.defaultPinCodeManagerProvider,
                                    1,
                                ),
                                factoryProvider3,
                            ),
                        ),
                    ).invoke(),
                )
                // The preferences root presenter takes fourteen inputs. Among them are the client,
                // analytics, snackbar, flags, location service, session store, session cache, an
                // emoji picker factory, an indicator-based factory, the lock screen service and
                // the session scope.
                put(
                    PreferencesRootNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            16,
                            RetrofitFactory(
                                PreferencesRootPresenter.MetroFactory(
                                    matrixClientInstanceProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    DefaultLogoutUseCase.MetroFactory(androidStringProvider, appGraphImpl.providesBuildMetaProvider, 26),
                                    appGraphImpl.providesSnackbarDispatcherProvider,
                                    DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 28),
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    defaultLocationServiceProvider,
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.matrixSessionCacheProvider,
                                    defaultAppPreferencesStoreProvider,
                                    SendQueues.MetroFactory(
                                        matrixClientInstanceProvider,
                                        InstanceFactory(
                                            DefaultEmojiPickerPresenter.Factory.Impl(
                                                LoggedInAppScopeFlowNode.MetroFactory(
                                                    appGraphImpl.defaultEmojibaseProvider,
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                                ),
                                            ),
                                        ),
                                        15,
                                    ),
                                    RoomListDataSource.MetroFactory(
                                        matrixClientInstanceProvider,
                                        providesSessionVerificationServiceProvider,
                                        appGraphImpl.providesSnackbarDispatcherProvider,
                                        defaultIndicatorServiceProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                        defaultSessionEnterpriseServiceProvider,
                                        1,
                                    ),
                                    appGraphImpl.defaultLockScreenServiceProvider,
                                    providesSessionCoroutineScopeProvider,
                                ),
                                DefaultMxcTools.MetroFactory(5),
                            ),
                        ),
                    ).invoke(),
                )
                // Room select is rebuilt over the app's dispatchers, session cache and session
                // store.
                put(
                    RoomSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            0,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    RoomSelectPresenter.Factory.Impl(
                                        RoomFlowNode.MetroFactory(
                                            InstanceFactory(
                                                RoomSelectSearchDataSource.Factory.Impl(
                                                    RoomSelectSearchDataSource.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider),
                                                ),
                                            ),
                                            appGraphImpl.matrixSessionCacheProvider,
                                            appGraphImpl.databaseSessionStoreProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Outgoing verification reads the verification service and the encryption service.
                put(
                    OutgoingVerificationNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            28,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    OutgoingVerificationPresenter.Factory.Impl(
                                        LoggedInAppScopeFlowNode.MetroFactory(
                                            providesSessionVerificationServiceProvider,
                                            providesEncryptionServiceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Labs reads strings, feature flags and the clear-cache use case.
                put(
                    LabsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            0,
                            Cleaner(
                                4,
                                CommandParser.MetroFactory(
                                    androidStringProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    defaultClearCacheUseCaseProvider,
                                    7,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // View file is rebuilt with the same presenter inputs as in the app graph's map.
                put(
                    ViewFileNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            29,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ViewFilePresenter.Factory.Impl(
                                        ComponentRegistry.Builder(
                                            DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider, 7),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                appGraphImpl.providesBuildMetaProvider,
                                                11,
                                            ),
                                            SendQueues.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                19,
                                            ),
                                            appGraphImpl.androidClipboardHelperProvider,
                                            androidToastHelperProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The FTUE session verification flow reads the outgoing verification and secure
                // backup entry points.
                put(
                    FtueSessionVerificationFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            17,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultOutgoingVerificationEntryPointProvider,
                                defaultSecureBackupEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    ResetIdentityRootNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(6, NioMover())).invoke(),
                )
                // The start chat flow reads the create-room entry point.
                put(
                    StartChatFlowNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(22, StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider)),
                    ).invoke(),
                )
                // The file viewer is rebuilt with the same presenter and helper inputs as in the
                // app graph's map.
                put(
                    FileViewerNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            3,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    FileViewerPresenter.Factory.Impl(
                                        DefaultInvitePeoplePresenter.MetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            androidFileSizeFormatterProvider,
                                            DefaultMxcTools.MetroFactory(22),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                appGraphImpl.providesBuildMetaProvider,
                                                16,
                                            ),
                                        ),
                                    ),
                                ),
                                DefaultLogoutUseCase.MetroFactory(
                                    appGraphImpl.androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    29,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Global search takes ten inputs, among them the shared room-list search factory,
                // flags, both formatters, the file size formatter, the permalink parser and a
                // JSON-backed factory.
                val globalSearchPresenterFactory = GlobalSearchPresenter.MetroFactory(
                    factoryProvider4,
                    DefaultAudioFocus.MetroFactory(matrixClientInstanceProvider, 10),
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    defaultRoomLatestEventFormatterProvider,
                    defaultDateFormatterProvider,
                    androidFileSizeFormatterProvider,
                    defaultPermalinkParserProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    matrixClientInstanceProvider,
                    MigrationPresenter.MetroFactory(
                        RetrofitFactory.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), matrixClientInstanceProvider, 2),
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        appGraphImpl.defaultJsonProvider,
                        4,
                    ),
                )
                // The room list presenter takes seventeen inputs, including the room list data
                // source, accept/decline, the full-screen intent presenter, seen invites,
                // announcements and the global search factory just built. That local therefore has
                // to come first.
                val roomListPresenterFactory = RoomListPresenter.MetroFactory(
                    matrixClientInstanceProvider,
                    MatrixSessionCache.MetroFactory(
                        matrixClientInstanceProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        appGraphImpl.defaultNotificationConversationServiceProvider,
                        3,
                    ),
                    roomListDataSourceProvider,
                    DefaultLogoutEntryPoint.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(13)),
                    DefaultPermalinkSessionResolver.MetroFactory(factoryProvider4, 5),
                    appGraphImpl.noopAnalyticsServiceProvider,
                    acceptDeclineInvitePresenterProvider,
                    appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                    MigrationPresenter.MetroFactory(
                        defaultPushDataStoreProvider,
                        DefaultOAuthUrlParser.MetroFactory(defaultPushDataStoreProvider, 24),
                        RetrofitFactory.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 11),
                            13,
                        ),
                        15,
                    ),
                    DefaultAcceptInvite.MetroFactory(
                        matrixClientInstanceProvider,
                        appGraphImpl.defaultNotificationDrawerManagerProvider,
                        providesSessionPreferencesStoreProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        5,
                    ),
                    providesSeenInvitesStoreProvider,
                    defaultAnnouncementServiceProvider,
                    noopAnalyticsColdStartWatcherProvider,
                    DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 2),
                    globalSearchPresenterFactory,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    appGraphImpl.databaseSessionStoreProvider,
                )
                // The home presenter takes eleven inputs, among them the sync service, the
                // indicator service, the room list presenter factory above and seen invites.
                val homePresenterFactory = HomePresenter.MetroFactory(
                    matrixClientInstanceProvider,
                    providesSyncServiceProvider,
                    appGraphImpl.providesSnackbarDispatcherProvider,
                    defaultIndicatorServiceProvider,
                    roomListPresenterFactory,
                    SendQueues.MetroFactory(matrixClientInstanceProvider, providesSeenInvitesStoreProvider, 2),
                    defaultRageshakeFeatureAvailabilityProvider,
                    appGraphImpl.databaseSessionStoreProvider,
                    defaultAnnouncementServiceProvider,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    appGraphImpl.providesAppCoroutineScopeProvider,
                )
                // HomeFlowNode's factory takes the client, the home presenter factory and ten more
                // inputs: invite friends, analytics, the accept/decline view, two share-entry
                // factories, the decline-and-block entry, a logout entry factory, the session
                // scope, the call entry point and the session store.
                put(
                    HomeFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            19,
                            ShapeAppearanceModel.Builder(
                                matrixClientInstanceProvider,
                                homePresenterFactory,
                                defaultInviteFriendsUseCaseProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                defaultAcceptDeclineInviteViewProvider,
                                DefaultShareEntryPoint.MetroFactory(12),
                                defaultDeclineAndBlockEntryPointProvider,
                                DefaultShareEntryPoint.MetroFactory(13),
                                DefaultLogoutEntryPoint.MetroFactory(18),
                                providesSessionCoroutineScopeProvider,
                                defaultElementCallEntryPointProvider,
                                appGraphImpl.databaseSessionStoreProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Other-session verification is rebuilt over the copied session graph factory and
                // the app's session cache.
                put(
                    OtherSessionVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            9,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                appGraphImpl.matrixSessionCacheProvider,
                                DefaultFtueEntryPoint.MetroFactory(1),
                            ),
                        ),
                    ).invoke(),
                )
                // The secure backup flow reads a backup entry factory.
                put(
                    SecureBackupFlowNode::class,
                    InstanceFactory(
                        SecureBackupFlowNodeAssistedFactory.Impl(
                            SecureBackupFlowNode.MetroFactory(DefaultSecureBackupEntryPoint.MetroFactory(1)),
                        ),
                    ).invoke(),
                )
                // Location settings reads app preferences and the session scope.
                put(
                    LocationSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            11,
                            MlnFfiLock(
                                DefaultLogoutUseCase.MetroFactory(
                                    defaultAppPreferencesStoreProvider,
                                    providesSessionCoroutineScopeProvider,
                                    25,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The login flow is rebuilt over the app's account provider source, OAuth flow,
                // scope and classic connection.
                put(
                    LoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            11,
                            ComponentRegistry.Builder(
                                appGraphImpl.accountProviderDataSourceProvider,
                                appGraphImpl.defaultOAuthActionFlowProvider,
                                appGraphImpl.providesAppCoroutineScopeProvider,
                                appGraphImpl.defaultElementClassicConnectionProvider,
                                defaultPreferencesEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The licenses list is rebuilt over the application and the dispatchers.
                put(
                    DependencyLicensesListNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            23,
                            RealDiskCache.RealEditor(
                                DefaultTestPush.MetroFactory(
                                    SendQueues.MetroFactory(
                                        InstanceFactory(appGraphImpl.contextInstance),
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        5,
                                    ),
                                    3,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The user profile flow reads the call entry point, the session id, a MxcTools
                // factory and the outgoing verification entry.
                put(
                    UserProfileFlowNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            25,
                            NotLoggedInFlowNode.MetroFactory(
                                defaultElementCallEntryPointProvider,
                                providesSessionIdProvider,
                                DefaultMxcTools.MetroFactory(19),
                                defaultOutgoingVerificationEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Password login is rebuilt over the app's authentication service and account
                // provider source.
                put(
                    LoginPasswordNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            19,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    LoginPasswordPresenter.Factory.Impl(
                                        UserProfileNode.MetroFactory(
                                            appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                            appGraphImpl.accountProviderDataSourceProvider,
                                            saveAccountProviderToHistoryProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Confirm-account-provider is rebuilt with the same presenter inputs as in the app
                // graph's map.
                put(
                    ConfirmAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            18,
                            ReportRoomNode.MetroFactory(
                                InstanceFactory(
                                    ConfirmAccountProviderPresenter.Factory.Impl(
                                        ComponentRegistry.Builder(
                                            appGraphImpl.accountProviderDataSourceProvider,
                                            loginModePresenterProvider,
                                            LoginModePresenter.MetroFactory(
                                                appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                                appGraphImpl.accountProviderDataSourceProvider,
                                                defaultAccountProviderAccessControlProvider,
                                                localNetworkPermissionGateProvider,
                                                2,
                                            ),
                                            defaultAppPreferencesStoreProvider,
                                            defaultEnterpriseServiceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    ViewFolderFlowNode::class,
                    InstanceFactory(ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory())).invoke(),
                )
                // Signed-out is rebuilt over the app's session store.
                put(
                    SignedOutNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            15,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    SignedOutPresenter.Factory.Impl(
                                        StartChatFlowNode.MetroFactory(appGraphImpl.databaseSessionStoreProvider),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Start chat reads a user-list factory over the client, the user repository, the
                // start-DM action, build meta, analytics and invite friends.
                put(
                    StartChatNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            24,
                            RoomSyncSubscriber(
                                RootPresenter.MetroFactory(
                                    InstanceFactory(
                                        DefaultUserListPresenter.DefaultUserListFactory.Impl(
                                            SignedOutNode.MetroFactory(matrixClientInstanceProvider),
                                        ),
                                    ),
                                    matrixUserRepositoryProvider,
                                    DefaultShareEntryPoint.MetroFactory(22),
                                    defaultStartDMActionProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    4,
                                ),
                                appGraphImpl.noopAnalyticsServiceProvider,
                                defaultInviteFriendsUseCaseProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Blocked users reads the client, flags, the clipboard helper and the snackbar
                // dispatcher.
                put(
                    BlockedUsersNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            8,
                            ConnectionPool(
                                3,
                                DefaultAcceptInvite.MetroFactory(
                                    matrixClientInstanceProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    appGraphImpl.androidClipboardHelperProvider,
                                    appGraphImpl.providesSnackbarDispatcherProvider,
                                    3,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The logged-in presenter takes nine inputs, including sync, push, verification,
                // encryption, the network monitor, the local network advisor and the permissions
                // presenter factory.
                put(
                    LoggedInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            4,
                            MemoryCacheService(
                                21,
                                LoggedInPresenter.MetroFactory(
                                    matrixClientInstanceProvider,
                                    providesSyncServiceProvider,
                                    appGraphImpl.defaultPushServiceProvider,
                                    providesSessionVerificationServiceProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    providesEncryptionServiceProvider,
                                    appGraphImpl.defaultNetworkMonitorProvider,
                                    defaultLocalNetworkPermissionAdvisorProvider,
                                    factoryProvider,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Choose-account-provider is rebuilt over the copied enterprise service and login
                // mode presenter.
                put(
                    ChooseAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            14,
                            MemoryCacheService(
                                28,
                                DefaultLogoutUseCase.MetroFactory(defaultEnterpriseServiceProvider, loginModePresenterProvider, 13),
                            ),
                        ),
                    ).invoke(),
                )
                // The backup root reads encryption, build meta and the snackbar dispatcher.
                put(
                    SecureBackupRootNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            9,
                            ConnectionPool(
                                8,
                                CommandParser.MetroFactory(
                                    providesEncryptionServiceProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    appGraphImpl.providesSnackbarDispatcherProvider,
                                    11,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The QR-code login flow receives the app graph, not this session graph.
                put(
                    QrCodeLoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            12,
                            ShareNode.MetroFactory(InstanceFactory(appGraphImpl), appGraphImpl.providesCoroutineDispatchersProvider),
                        ),
                    ).invoke(),
                )
                // Analytics settings reads analytics and build meta.
                put(
                    AnalyticsSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            7,
                            WeakReference(
                                29,
                                DefaultTestPush.MetroFactory(
                                    DefaultLogoutUseCase.MetroFactory(
                                        appGraphImpl.noopAnalyticsServiceProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                        3,
                                    ),
                                    8,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The logged-in flow takes thirty-one inputs. They include entry points for home,
                // preferences, start chat, backup, profile, FTUE, device linking, verification and
                // room creation, plus send queues, the call controllers, sync, location,
                // navigation state and an event processor factory over the membership observer,
                // client, drawer manager and dispatchers.
                put(
                    LoggedInFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            2,
                            create(
                                DefaultHomeEntryPoint.MetroFactory(),
                                defaultPreferencesEntryPointProvider,
                                DefaultStartChatEntryPoint.MetroFactory(),
                                appGraphImpl.defaultAppNavigationStateServiceProvider,
                                defaultSecureBackupEntryPointProvider,
                                DefaultUserProfileEntryPoint.MetroFactory(),
                                DefaultFtueEntryPoint.MetroFactory(0),
                                DefaultLinkNewDeviceEntryPoint.MetroFactory(),
                                providesSessionCoroutineScopeProvider,
                                defaultFtueServiceProvider,
                                DefaultShareEntryPoint.MetroFactory(16),
                                matrixClientInstanceProvider,
                                sendQueuesProvider,
                                SendQueues.MetroFactory(
                                    matrixClientInstanceProvider,
                                    appGraphImpl.defaultElementCallControllersProvider,
                                    1,
                                ),
                                defaultIncomingVerificationEntryPointProvider,
                                CommandParser.MetroFactory(
                                    providesMediaPreviewServiceProvider,
                                    defaultAppPreferencesStoreProvider,
                                    providesSessionCoroutineScopeProvider,
                                    1,
                                ),
                                defaultSessionEnterpriseServiceProvider,
                                appGraphImpl.defaultNetworkMonitorProvider,
                                appGraphImpl.defaultNotificationConversationServiceProvider,
                                providesSyncServiceProvider,
                                defaultEnterpriseServiceProvider,
                                defaultAppPreferencesStoreProvider,
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.providesSnackbarDispatcherProvider,
                                appGraphImpl.noopAnalyticsServiceProvider,
                                NoopScreenTracker.MetroFactory(7),
                                defaultCreateRoomEntryPointProvider,
                                defaultActiveLiveLocationShareManagerProvider,
                                defaultLocationServiceProvider,
                                InstanceFactory(
                                    LoggedInEventProcessor.Factory.Impl(
                                        LoggedInEventProcessor.MetroFactory(
                                            providesRoomMembershipObserverProvider,
                                            matrixClientInstanceProvider,
                                            appGraphImpl.defaultNotificationDrawerManagerProvider,
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Reset identity password reads the dispatchers.
                put(
                    ResetIdentityPasswordNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(8, StartChatFlowNode.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider)),
                    ).invoke(),
                )
                // Missing key backup reads build meta.
                put(
                    MissingKeyBackupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            17,
                            MemoryCacheService(29, DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 12)),
                        ),
                    ).invoke(),
                )
                // App developer settings reads the shared developer settings presenter and the
                // extra options renderer.
                put(
                    AppDeveloperSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            10,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                appDeveloperSettingsPresenterProvider,
                                noopExtraDeveloperOptionsRendererProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Decline-and-block reads the invite decline factory and the snackbar dispatcher.
                put(
                    DeclineAndBlockNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            20,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    DeclineAndBlockPresenter.Factory.Impl(
                                        LoggedInAppScopeFlowNode.MetroFactory(
                                            defaultDeclineInviteProvider,
                                            appGraphImpl.providesSnackbarDispatcherProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Biometric setup reads the lock store and the biometric manager.
                put(
                    SetupBiometricNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            7,
                            WeakReference(
                                21,
                                DefaultLogoutUseCase.MetroFactory(
                                    preferencesLockScreenStoreProvider,
                                    appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    7,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // AminDuress setup reads the same factoryProvider2 as PIN setup.
                put(
                    AminDuressSetupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(8, RoomSelectSearchDataSource.MetroFactory(factoryProvider2)),
                    ).invoke(),
                )
                // Showing the QR code reads the mobile link handler.
                put(
                    ShowQrCodeNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            27,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ShowQrCodePresenter.Factory.Impl(StartChatFlowNode.MetroFactory(linkNewMobileHandlerProvider)),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Disabling backup reads encryption and build meta.
                put(
                    SecureBackupDisableNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            5,
                            ConnectionPool(
                                7,
                                DefaultLogoutUseCase.MetroFactory(
                                    providesEncryptionServiceProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    27,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Moderation reads the client, session preferences, the media preview store and
                // the session scope.
                put(
                    ModerationAndSafetyNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            13,
                            Cleaner(
                                5,
                                DefaultAcceptInvite.MetroFactory(
                                    matrixClientInstanceProvider,
                                    providesSessionPreferencesStoreProvider,
                                    defaultMediaPreviewConfigStateStoreProvider,
                                    providesSessionCoroutineScopeProvider,
                                    4,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The share screen rebuilds the app graph's media chain from this session's
                // pre-processor and media optimization config.
                put(
                    ShareNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            0,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    SharePresenter.Factory.Impl(
                                        RoomSyncSubscriber(
                                            appGraphImpl.providesAppCoroutineScopeProvider,
                                            appGraphImpl.matrixSessionCacheProvider,
                                            IntentResolver.MetroFactory(
                                                DateFormatterTime.MetroFactory(
                                                    androidMediaPreProcessorProvider,
                                                    defaultMediaOptimizationConfigProviderFactoryProvider,
                                                    13,
                                                ),
                                                defaultMediaOptimizationConfigProviderFactoryProvider,
                                                appGraphImpl.defaultActiveRoomsHolderProvider,
                                                SendQueues.MetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    appGraphImpl.providesBuildMetaProvider,
                                                    18,
                                                ),
                                                6,
                                            ),
                                        ),
                                    ),
                                ),
                                DefaultMxcTools.MetroFactory(29),
                            ),
                        ),
                    ).invoke(),
                )
                // Classic login is rebuilt over the copied login mode presenter and the app's
                // classic connection, account provider source and build meta.
                put(
                    LoginWithClassicNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            16,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    LoginWithClassicPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            loginModePresenterProvider,
                                            appGraphImpl.defaultElementClassicConnectionProvider,
                                            appGraphImpl.accountProviderDataSourceProvider,
                                            appGraphImpl.providesBuildMetaProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Incoming verification from another session is rebuilt over the copied session
                // graph factory and the app's session cache.
                put(
                    OtherSessionIncomingVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            8,
                            UserProfileNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                appGraphImpl.matrixSessionCacheProvider,
                                defaultIncomingVerificationEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Bug report is rebuilt over the app's bug reporter, screenshot holder, scope and
                // the copied crash store.
                put(
                    BugReportNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            18,
                            RetrofitFactory(
                                LoginModePresenter.MetroFactory(
                                    appGraphImpl.defaultBugReporterProvider,
                                    preferencesCrashDataStoreProvider,
                                    appGraphImpl.defaultScreenshotHolderProvider,
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    3,
                                ),
                                appGraphImpl.defaultBugReporterProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // Media settings reads session preferences, the session scope and flags.
                put(
                    MediaSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            12,
                            ConnectionPool(
                                4,
                                CommandParser.MetroFactory(
                                    providesSessionPreferencesStoreProvider,
                                    providesSessionCoroutineScopeProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    8,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    AboutNode::class,
                    InstanceFactory(
                        AboutNodeAssistedFactory.Impl(0, Path.Companion(DefaultShareEntryPoint.MetroFactory(9))),
                    ).invoke(),
                )
                // Notifications opt-in is rebuilt with the shared permissions presenter factory.
                put(
                    NotificationsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            16,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    NotificationsOptInPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            factoryProvider,
                                            appGraphImpl.providesAppCoroutineScopeProvider,
                                            appGraphImpl.defaultPermissionStateProvider,
                                            defaultBuildVersionSdkIntProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                put(
                    ErrorNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(3, ByteString.Companion())).invoke(),
                )
                // The lock screen setup flow reads the pin manager and the biometric manager.
                put(
                    LockScreenSetupFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            6,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                appGraphImpl.defaultPinCodeManagerProvider,
                                appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The FTUE flow reads the FTUE service and the lock screen entry point.
                put(
                    FtueFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            15,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultFtueServiceProvider,
                                DefaultLogoutEntryPoint.MetroFactory(1),
                                defaultLockScreenEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The join-room flow reads the client, the join and knock factories,
                // accept/decline, build meta and seen invites.
                put(
                    JoinRoomFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            21,
                            RoomSyncSubscriber(
                                SpacePresenter.MetroFactory(
                                    matrixClientInstanceProvider,
                                    defaultJoinRoomProvider,
                                    DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 0),
                                    DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 3),
                                    DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 4),
                                    acceptDeclineInvitePresenterProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    providesSeenInvitesStoreProvider,
                                ),
                                defaultAcceptDeclineInviteViewProvider,
                                defaultDeclineAndBlockEntryPointProvider,
                            ),
                        ),
                    ).invoke(),
                )
                // The classic flow is rebuilt over the app's classic connection and session store.
                put(
                    ClassicFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            15,
                            WeakReference(
                                22,
                                DefaultLogoutUseCase.MetroFactory(
                                    appGraphImpl.defaultElementClassicConnectionProvider,
                                    appGraphImpl.databaseSessionStoreProvider,
                                    14,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The troubleshoot screen calls getSetOfNotificationTroubleshootTestProvider()
                // here, so each nodeFactories() call builds a new set of eight tests.
                put(
                    TroubleshootNotificationsNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            7,
                            ShareNode.MetroFactory(
                                noopScreenTrackerProvider,
                                InstanceFactory(
                                    TroubleshootNotificationsPresenter.Factory.Impl(
                                        Cleaner(
                                            18,
                                            IntentResolver.MetroFactory(
                                                providesSessionIdProvider,
                                                getSetOfNotificationTroubleshootTestProvider(),
                                                DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultUserPushStoreFactoryProvider, 19),
                                                appGraphImpl.noopAnalyticsServiceProvider,
                                                9,
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Analytics opt-in is rebuilt over build meta and analytics.
                put(
                    AnalyticsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            10,
                            MemoryCacheService(
                                22,
                                DefaultLogoutUseCase.MetroFactory(
                                    appGraphImpl.providesBuildMetaProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    2,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // Scanning the QR code reads the desktop link handler.
                put(
                    ScanQrCodeNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            29,
                            MemoryCacheService(26, DefaultPermalinkSessionResolver.MetroFactory(linkNewDesktopHandlerProvider, 8)),
                        ),
                    ).invoke(),
                )
                put(
                    BugReportFlowNode::class,
                    InstanceFactory(
                        BugReportFlowNodeAssistedFactory.Impl(DefaultBugReportEntryPoint(DefaultShareEntryPoint.MetroFactory(25))),
                    ).invoke(),
                )
                // Add people reads the user repository, dispatchers, the session scope, app error
                // state and the client.
                put(
                    AddPeopleNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            11,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                InstanceFactory(
                                    DefaultInvitePeoplePresenter.Factory.Impl(
                                        DefaultInvitePeoplePresenter.MetroFactory(
                                            matrixUserRepositoryProvider,
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            providesSessionCoroutineScopeProvider,
                                            appGraphImpl.defaultAppErrorStateServiceProvider,
                                            matrixClientInstanceProvider,
                                        ),
                                    ),
                                ),
                                DefaultLogoutEntryPoint.MetroFactory(16),
                            ),
                        ),
                    ).invoke(),
                )
                // Onboarding is rebuilt with the same eight presenter inputs as in the app graph's
                // map.
                put(
                    OnBoardingNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            20,
                            AccountSelectNode.MetroFactory(
                                InstanceFactory(
                                    OnBoardingPresenter.Factory.Impl(
                                        TransformScopeImpl(
                                            appGraphImpl.providesBuildMetaProvider,
                                            defaultEnterpriseServiceProvider,
                                            defaultAccountProviderAccessControlProvider,
                                            defaultRageshakeFeatureAvailabilityProvider,
                                            loginModePresenterProvider,
                                            DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 9),
                                            appGraphImpl.databaseSessionStoreProvider,
                                            appGraphImpl.accountProviderDataSourceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The 99th and last entry.
                put(
                    LoggedInAppScopeFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            1,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                appGraphImpl.defaultImageLoaderHolderProvider,
                            ),
                        ),
                    ).invoke(),
                )
            }

            // Builds a new set factory of eight troubleshoot tests on each call. Several pieces
            // are rebuilt here with the same compositions the app graph uses for its notification
            // creator, displayer, client secret, pusher subscriber and Firebase gateway, rather
            // than read from those app fields.
            internal fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<NotificationTroubleshootTest> {
                // Sized for eight single providers and zero collection providers, and eight
                // addProvider calls follow.
                val builder = SetFactory.builder<Any>(8, 0)
                val appGraphImpl = this.appGraphImpl
                val factory = InstanceFactory(appGraphImpl.contextInstance)
                val provider = appGraphImpl.defaultNotificationChannelsProvider
                val provider1 = appGraphImpl.providesBuildMetaProvider
                val factory1 = InstanceFactory(appGraphImpl.contextInstance)
                val factory2 = InstanceFactory(appGraphImpl.contextInstance)
                val factory3 = DefaultMxcTools.MetroFactory(3)
                // factory4 matches the app graph's intent provider, and factory5 the first
                // sub-factory of its notification creator.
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
                // factory17 has the same ten inputs as the app graph's notification creator but is
                // a new object tree.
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
                // factory20 and factory21 match the app graph's notification manager factory and
                // notification displayer.
                val factory21 = IgnoredUsersTest.MetroFactory(factory18, factory20, 2)
                val provider2 = appGraphImpl.notificationClickHandlerProvider
                // The first test reads the session id, the rebuilt notification creator and
                // displayer, the click handler, strings and the enterprise service.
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
                // The second test reads the push service and the session id.
                builder.addProvider(
                    CommandParser.MetroFactory(provider3, providesSessionIdProvider, androidStringProvider, 17)
                )
                val factory22 = DefaultOAuthUrlParser.MetroFactory(defaultRotateFirebaseSessionProvider, 26)
                // The third test reads the Firebase store and a factory over the session rotation.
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
                // The fourth test reads the session id, the push service, the diagnostic push
                // handler, the clock and strings.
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
                val factory23 = InstanceFactory(matrixClientInstance)
                // The fifth test reads this session's client directly.
                builder.addProvider(IgnoredUsersTest.MetroFactory(factory23, androidStringProvider, 0))
                val provider6 = appGraphImpl.defaultPermissionStateProvider
                // The sixth test reads permission state, the SDK level and the permission actions
                // factory.
                builder.addProvider(
                    LoginModePresenter.MetroFactory(
                        provider6,
                        defaultBuildVersionSdkIntProvider,
                        androidPermissionActionsProvider,
                        androidStringProvider,
                        6,
                    )
                )
                // The seventh test reads the Play Services check.
                builder.addProvider(
                    DateFormatterTime.MetroFactory(defaultIsPlayServiceAvailableProvider, androidStringProvider, 21)
                )
                val provider7 = appGraphImpl.providesBuildMetaProvider
                val factory24 = DefaultMxcTools.MetroFactory(28)
                val provider8 = appGraphImpl.defaultPreferencesDataStoreFactoryProvider
                val factory25 = DefaultOAuthRedirectUrlProvider.MetroFactory(provider8, 1)
                // factory25 and factory26 match the app graph's client secret store and client
                // secret, and factory27 and factory28 match its pusher subscriber and Firebase
                // gateway.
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
                // The eighth test reads factory29, a separate singleton(...) wrapper from the one
                // made for the app push service.
                builder.addProvider(DateFormatterTime.MetroFactory(factory29, androidStringProvider, 20))
                // The cast only changes the static element type, so the eight members are not
                // checked until they are read.
                @Suppress("UNCHECKED_CAST")
                return builder.build() as SetFactory<NotificationTroubleshootTest>
            }

            /**
             * The graph of one joined room of this session: the room and its room-scoped bindings, made once per room
             * graph, which the room's screens and the space-flow graphs built under it read. The bindings whose classes
             * the app has no code for are unbound: they fail only when read.
             */
            class RoomGraphImpl(
                internal val sessionGraphImpl: SessionGraphImpl,
                internal val joinedRoomInstance: JoinedRustRoom,
            ) : RoomGraph, SpaceFlowGraph.Factory {
                /**
                 * A second name for the joined room.
                 */
                internal val baseRoomInstance: JoinedRustRoom = joinedRoomInstance
                /**
                 * Each of these four objects is made when the room graph is built, and
                 * InstanceFactory returns that one object on every read, so readers of this graph
                 * see the same instance and other room graphs see their own.
                 */
                internal val roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache> = InstanceFactory(RoomMemberProfilesCache())
                internal val roomNamesCacheProvider: Provider<RoomNamesCache> = InstanceFactory(RoomNamesCache())
                internal val timelineItemGrouperProvider: Provider<TimelineItemGrouper> = InstanceFactory(TimelineItemGrouper())
                internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider> =
                    InstanceFactory(DefaultPinnedEventsTimelineProvider())
                /**
                 * Declared before the validation cache, whose initializer reads it; property
                 * initializers run from top to bottom.
                 */
                internal val providesContentScannerServiceProvider: Provider<RustContentScanner> = InstanceFactory(RustContentScanner())
                internal val defaultEventContentValidationCacheProvider: Provider<*> =
                    provider<Any>(DefaultPermalinkSessionResolver.MetroFactory(providesContentScannerServiceProvider, 3))
                /**
                 * Reading any of these five providers throws IllegalStateException, for example
                 * "RoomGraphImpl: no binding for the media player". Building the graph does not
                 * throw.
                 */
                internal val defaultMediaPlayerProvider: Provider<*> = unbound("media player")
                internal val timelineProtectionPresenterProvider: Provider<*> = unbound("timeline protection presenter")
                internal val defaultVoiceRecorderProvider: Provider<*> = unbound("voice recorder")
                internal val defaultMessageComposerContextProvider: Provider<*> = unbound("message composer context")
                internal val defaultHtmlConverterProvider: Provider<*> = unbound("html converter")

                /** Makes the graph of a space of this room's session, under this room graph. */
                override fun create(spaceRoomList: RustSpaceRoomList): SpaceFlowGraph = SpaceFlowGraphImpl(this, spaceRoomList)

                /** The room's screens: its space flow over this graph, the others by the session's screen factories. */
                override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> {
                    // Wraps the session's client so the space flow factory can derive two
                    // client-based inputs from it.
                    val matrixClientFactory = InstanceFactory(sessionGraphImpl.matrixClientInstance)
                    // The space flow node factory takes this room, two client-based factories,
                    // this room graph as its SpaceFlowGraph.Factory, a room creation entry and a
                    // share entry.
                    val spaceFlowNodeFactory = ShareNodeAssistedFactory.Impl(
                        16,
                        Retrofit(
                            InstanceFactory(joinedRoomInstance),
                            DefaultAudioFocus.MetroFactory(matrixClientFactory, 18),
                            InstanceFactory(this),
                            DefaultCreateRoomEntryPoint.MetroFactory(),
                            DefaultShareEntryPoint.MetroFactory(13),
                            DefaultAudioFocus.MetroFactory(matrixClientFactory, 15),
                        ),
                    )
                    // Adds SpaceFlowNode to the session's 99 entries. That key is not among them,
                    // so the result has 100 entries, and it is a new map on each call.
                    return sessionGraphImpl.nodeFactories() + (SpaceFlowNode::class to spaceFlowNodeFactory)
                }

                /**
                 * The failure is lazy: the lambda runs only when the provider is invoked.
                 */
                private fun unbound(binding: String): Provider<Any> =
                    dev.zacsweers.metro.provider { error("RoomGraphImpl: no binding for the $binding") }
            }

            // Returns a new FactoryImpl over this session graph on each call.
            fun getRoomGraphFactory(): RoomGraph.Factory {
                return FactoryImpl(thisGraphInstance)
            }

            // Casts the value of defaultDateFormatterProvider, so a value of another class throws
            // ClassCastException.
            override fun dateFormatter(): DefaultDateFormatter = defaultDateFormatterProvider() as DefaultDateFormatter

            // Reads the app graph's call entry point factory copied into this graph, with the same
            // cast as inject(IncomingCallActivity).
            override fun elementCallEntryPoint(): DefaultElementCallEntryPoint = defaultElementCallEntryPointProvider() as DefaultElementCallEntryPoint

            // Builds the full 99-entry map on each call, and each nodeFactories() call on a room
            // graph rebuilds it as well.
            override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> {
                // The map's value type is erased at run time, so this cast succeeds even if an
                // entry is not an AssistedNodeFactory. A wrong entry shows up only when it is
                // used.
                @Suppress("UNCHECKED_CAST")
                return getMapOfKClass_out_Node_ToAssistedNodeFactory___() as Map<KClass<out Node>, AssistedNodeFactory<*>>
            }
        }
    }
}
