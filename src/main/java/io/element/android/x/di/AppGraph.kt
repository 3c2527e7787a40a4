package io.element.android.x.di

import androidx.compose.animation.TransformScopeImpl
import androidx.compose.ui.node.NodeChain
import androidx.lifecycle.WeakReference
import androidx.room.util.create
import coil3.ComponentRegistry
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService
import coil3.svg.internal.AndroidSvg
import com.google.android.material.shape.ShapeAppearanceModel
import dev.zacsweers.metro.Provider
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
import okio.ByteString
import okio.Path
import org.jsoup.safety.Cleaner
import org.maplibre.compose.mlnffi.MlnFfiLock
import retrofit2.Retrofit

public abstract class AppGraph {
    public open class Impl {
        /**
         * Builds the node factory map for a SessionGraph from two sources: the provider fields
         * declared in this class, and the providers of the enclosing Impl reached through
         * appGraphImpl. One entry can mix both, as the RootFlowNode entry does.
         */
        private class SessionGraphImpl : SessionGraph {
            /**
             * This non-null val is assigned once at construction, so every appGraphImpl reference
             * in the map reads the same Impl. Providers taken from it are shared with anything
             * else that reads that Impl.
             */
            internal val appGraphImpl: Impl
            /**
             * An InstanceFactory returns the instance it was built with, so every entry given this
             * provider gets the same RustMatrixClient. Most entries below take it, directly or
             * through an inline factory.
             */
            private val matrixClientInstanceProvider: InstanceFactory<RustMatrixClient>
            /**
             * Many fields in this class share the type DefaultAudioFocus.MetroFactory. These
             * include the sync service, session coroutine scope, verification service, session id,
             * notification settings, room list, media preview, encryption, picker and toast helper
             * fields. Arguments below are positional, so swapping two of them still compiles but
             * gives a factory the wrong dependency.
             */
            private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
            /**
             * Typed Provider<SendQueues> and internal, unlike the private MetroFactory fields, so
             * code elsewhere in the module can read it. The LoggedInFlowNode entry also receives
             * it.
             */
            internal val sendQueuesProvider: Provider<SendQueues>
            private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
            private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
            private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
            /**
             * The map also builds CommandParser.MetroFactory inline with trailing integers 1, 7,
             * 8, 9, 10 and 11. Those are separate objects, not this field.
             */
            private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
            private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
            /**
             * Shared by the FtueFlowNode and LoggedInFlowNode entries.
             */
            internal val defaultFtueServiceProvider: Provider<DefaultFtueService>
            private val androidStringProvider: DefaultTestPush.MetroFactory
            private val defaultDateFormatterProvider: RootPresenter.MetroFactory
            private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
            private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory
            private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
            private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
            /**
             * Read by the RoomListPresenter factory, which feeds the home presenter and
             * HomeFlowNode.
             */
            internal val roomListDataSourceProvider: Provider<RoomListDataSource>
            /**
             * The LinkNewDeviceFlowNode and ScanQrCodeNode entries both receive this one provider
             * object.
             */
            internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>
            /**
             * The LinkNewDeviceFlowNode, LinkNewDeviceRootNode, EnterNumberNode and ShowQrCodeNode
             * entries all receive this one provider object.
             */
            internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>
            /**
             * Shared by the PreferencesRootNode and LoggedInFlowNode entries.
             */
            internal val defaultLocationServiceProvider: Provider<DefaultLocationService>
            internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>
            private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
            /**
             * Passed to the ModerationAndSafetyNode entry.
             */
            internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>
            private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
            private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
            /**
             * Shared by the UserProfileNode and StartChatNode entries.
             */
            private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
            private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
            private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
            private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
            private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
            private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory
            private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
            private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory
            private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
            /**
             * Shared by the RootFlowNode, ConfirmAccountProviderNode and OnBoardingNode entries.
             * Any replacement reaches all three.
             */
            private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
            private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
            /**
             * Shared by the PreferencesFlowNode and FtueFlowNode entries.
             */
            private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
            /**
             * Passed to ViewFolderNode, FileViewerNode and the global search factory.
             * DeveloperSettingsNode receives it twice.
             */
            private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
            /**
             * Shared by the AminRegisterNode and LoginPasswordNode entries.
             */
            private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
            private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
            private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
            private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory
            private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
            private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory
            /**
             * Star-projected, so the compiler cannot check its element type where it is passed.
             * The ConfigureRoomNode, DesktopNoticeNode, EditUserProfileNode, LoggedInNode and
             * NotificationsOptInNode entries all receive it.
             */
            private val factoryProvider: InstanceFactory<*>
            /**
             * Shared by the SetupPinNode and AminDuressSetupNode entries.
             */
            private val factoryProvider2: InstanceFactory<*>
            private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
            private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
            /**
             * Shared by the PinUnlockNode and DeviceUnlockNode entries.
             */
            private val factoryProvider3: InstanceFactory<*>
            /**
             * Shared by the ChangeRoomMemberRolesRootNode and JoinedRoomLoadedFlowNode entries.
             */
            private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
            private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
            private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
            private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
            /**
             * Passed to both DeveloperSettingsNode and AppDeveloperSettingsNode, as is
             * noopExtraDeveloperOptionsRendererProvider.
             */
            private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
            private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            /**
             * Shared by the LockScreenSettingsNode and SetupBiometricNode entries.
             */
            private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
            /**
             * Both the global search factory and the room list factory take it. The room list
             * factory also takes the global search factory, so it reaches this provider twice.
             */
            private val factoryProvider4: InstanceFactory<*>

            // Maps each node class to the assisted factory that builds it.
            private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<*>, Any> = buildMap(99) {
                // There are 99 puts, matching the capacity of 99 given to buildMap. The capacity
                // is only a sizing hint, so adding an entry without raising it costs a resize, not
                // correctness. buildMap keeps insertion order, so iteration follows the order
                // written here.
                put(
                    AccountDeactivationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            13,
                            RealDiskCache.RealEditor(DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 1)),
                        ),
                    ).invoke(),
                )
                // The presenter factory is wrapped in InstanceFactory, so the node factory
                // receives that exact presenter factory object.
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
                // providesSessionCoroutineScopeProvider is passed twice: once inside the inner
                // DefaultLogoutUseCase factory and once directly.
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
                // appGraphImpl.defaultPinCodeManagerProvider also reaches the
                // LockScreenSettingsNode, DeviceUnlockNode and LockScreenSetupFlowNode entries.
                put(
                    LockScreenSettingsFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(4, RoomSelectSearchDataSource.MetroFactory(appGraphImpl.defaultPinCodeManagerProvider)),
                    ).invoke(),
                )
                // Every dependency of this entry comes from the enclosing graph. It reads no
                // session-level field.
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
                // The two DefaultIntentProvider factories differ only by their integers, 3 then 2.
                // Their positions decide which parameter gets which, and the compiler cannot tell
                // them apart.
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
                                    DefaultIntentProvider.MetroFactory(appGraphImpl.contextInstance, 3),
                                    DefaultIntentProvider.MetroFactory(appGraphImpl.contextInstance, 2),
                                    androidStringProvider,
                                    providesSessionCoroutineScopeProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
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
                // appGraphImpl.matrixSessionCacheProvider is passed four times: directly, inside
                // RootNavStateFlowFactory, inside DefaultPermalinkSessionResolver and inside
                // DefaultLogoutUseCase. All four get the same provider object.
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
                                    DefaultKnockRoom.MetroFactory(appGraphImpl.contextInstance, 23),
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
                // NoopScreenTracker factories 2 and 3, and DefaultLogoutEntryPoint factories 0 and
                // 5, are same-typed pairs. Only position keeps each one at its parameter.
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
                // Only the WeakReference and MigrationPresenter inputs separate this entry from
                // others built on RootFlowNodeAssistedFactory.Impl.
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
                // Uses a dedicated Impl with no leading integer, as do the LockScreenFlowNode,
                // DependenciesFlowNode, ViewFolderFlowNode, SecureBackupFlowNode and
                // BugReportFlowNode entries.
                put(
                    CreateRoomFlowNode::class,
                    InstanceFactory(CreateRoomFlowNodeAssistedFactory.Impl(CreateRoomFlowNode.MetroFactory())).invoke(),
                )
                // providesNotificationSettingsServiceProvider also reaches the
                // NotificationSettingsNode and DeveloperSettingsNode entries.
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
                // This entry gets DefaultLoginEntryPoint factory 0. The IntentResolver in the
                // RootFlowNode entry gets factory 1, a separate object.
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
                // Both link handler providers are passed here, the same objects that the
                // LinkNewDeviceRootNode, EnterNumberNode, ShowQrCodeNode and ScanQrCodeNode
                // entries get.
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
                // Apart from its leading integer, this entry's arguments match the ErrorNode
                // entry: 4 here, 3 there, both with ByteString.Companion(). Changing either
                // integer can make the two entries alike.
                put(
                    RootNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(4, ByteString.Companion())).invoke(),
                )
                // Shares saveAccountProviderToHistoryProvider with the LoginPasswordNode entry.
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
                // defaultRoomAliasHelperProvider is passed twice, once wrapped in
                // DefaultPermalinkSessionResolver and once directly. noopAnalyticsServiceProvider
                // is also passed twice, inside NodeChain and to ShareNode.MetroFactory.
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
                // factoryProvider2 is the same object the AminDuressSetupNode entry receives.
                put(
                    SetupPinNode::class,
                    InstanceFactory(LogoutNodeAssistedFactory.Impl(9, PreferencesFlowNode.MetroFactory(factoryProvider2))).invoke(),
                )
                // linkNewMobileHandlerProvider here is the same object passed to
                // LinkNewDeviceFlowNode, EnterNumberNode and ShowQrCodeNode.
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
                // The clipboard helper comes from the enclosing graph and the toast helper from
                // this one. The DeveloperSettingsNode, ViewFileNode and FileViewerNode entries use
                // the same pair.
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
                // factoryProvider3 is the same object the DeviceUnlockNode entry receives.
                put(
                    PinUnlockNode::class,
                    InstanceFactory(LogoutNodeAssistedFactory.Impl(10, StartChatFlowNode.MetroFactory(factoryProvider3))).invoke(),
                )
                // Differs from the RoomAliasResolverNode entry only in the ConnectionPool integer
                // (5 against 6) and the DefaultKnockRoom integer (21 against 22).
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
                // defaultRoomGraphFactoryProvider is the same object the JoinedRoomLoadedFlowNode
                // entry receives.
                put(
                    ChangeRoomMemberRolesRootNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(23, PreferencesFlowNode.MetroFactory(defaultRoomGraphFactoryProvider)),
                    ).invoke(),
                )
                // factoryProvider reaches this entry through DefaultPermalinkSessionResolver
                // factory 7.
                put(
                    DesktopNoticeNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            25,
                            MemoryCacheService(25, DefaultPermalinkSessionResolver.MetroFactory(factoryProvider, 7)),
                        ),
                    ).invoke(),
                )
                // androidFileSizeFormatterProvider is passed twice, once inside IntentResolver and
                // once directly. matrixClientInstanceProvider goes both directly and into five
                // inline factories.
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
                                                appGraphImpl.contextInstance,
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
                // The presenter gets only the mobile handler provider, wrapped once in
                // RoomSelectSearchDataSource.MetroFactory.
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
                // Apart from its leading integer, this entry's arguments match the
                // ResetIdentityRootNode entry: 2 here, 6 there, both with NioMover().
                put(
                    CodeConfirmationNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(2, NioMover())).invoke(),
                )
                // Shares the picker, media pre-processor, media optimization config and
                // factoryProvider inputs with the ConfigureRoomNode entry, and adds
                // defaultTemporaryUriDeleterProvider.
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
                // providesSessionVerificationServiceProvider is passed twice, directly and inside
                // DefaultOAuthUrlParser factory 6.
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
                put(
                    RoomAliasResolverNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            25,
                            ConnectionPool(6, DefaultKnockRoom.MetroFactory(matrixClientInstanceProvider, 22)),
                        ),
                    ).invoke(),
                )
                // Collects the lock-screen config and store providers, pin code manager, biometric
                // manager, app coroutine scope and duress store into one DefaultFtueService
                // factory.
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
                // defaultRoomAliasHelperProvider here is the same object the ConfigureRoomNode
                // entry receives.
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
                // providesRoomMembershipObserverProvider is the same object passed to the
                // LoggedInEventProcessor inside the LoggedInFlowNode entry.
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
                // noopScreenTrackerProvider is the second argument to ShareNode.MetroFactory here
                // but the first in the TroubleshootNotificationsNode entry. Each call follows its
                // own parameter order.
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
                // Differs from the AboutNode entry in its integer (1 against 0) and in calling
                // Path.Companion() with no argument.
                put(
                    DependenciesDetailsNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(1, Path.Companion())).invoke(),
                )
                // Receives the messages, room details and space entry points as fresh inline
                // factories, plus the shared defaultRoomGraphFactoryProvider.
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
                // Shares factoryProvider3 with the PinUnlockNode entry. It also shares
                // appGraphImpl.deviceUnlockCallbackHolderProvider with the LinkNewDeviceFlowNode
                // entry.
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
                // appGraphImpl.providesBuildMetaProvider is passed twice at this level, into two
                // different factories. providesSnackbarDispatcherProvider goes both directly and
                // into RoomListDataSource.MetroFactory.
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
                // The search data source factory is wrapped in InstanceFactory, so the presenter
                // receives that factory object, not a provider that builds one.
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
                // defaultClearCacheUseCaseProvider is the same object the DeveloperSettingsNode
                // entry receives.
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
                // MatrixSessionCache factory 11 here and factory 16 in the FileViewerNode entry
                // take the same three enclosing-graph providers but are separate objects.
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
                                                appGraphImpl.contextInstance,
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                appGraphImpl.providesBuildMetaProvider,
                                                11,
                                            ),
                                            SendQueues.MetroFactory(
                                                appGraphImpl.contextInstance,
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
                // defaultOutgoingVerificationEntryPointProvider also reaches the
                // UserProfileFlowNode entry. defaultSecureBackupEntryPointProvider also reaches
                // the LoggedInFlowNode entry.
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
                // defaultCreateRoomEntryPointProvider is the same object the LoggedInFlowNode
                // entry receives.
                put(
                    StartChatFlowNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(22, StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider)),
                    ).invoke(),
                )
                // The clipboard and toast helpers are wrapped in DefaultLogoutUseCase factory 29,
                // unlike the direct pairing in SecureBackupSetupNode.
                put(
                    FileViewerNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            3,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    FileViewerPresenter.Factory.Impl(
                                        DefaultInvitePeoplePresenter.MetroFactory(
                                            appGraphImpl.contextInstance,
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            androidFileSizeFormatterProvider,
                                            DefaultMxcTools.MetroFactory(22),
                                            MatrixSessionCache.MetroFactory(
                                                appGraphImpl.contextInstance,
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
                // Built here only to be passed into roomListPresenterFactory. A Kotlin local must
                // be declared before it is used, so it has to come first.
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
                        RetrofitFactory.MetroFactory(appGraphImpl.contextInstance, matrixClientInstanceProvider, 2),
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        appGraphImpl.defaultJsonProvider,
                        4,
                    ),
                )
                // Used only by homePresenterFactory, so it must come after
                // globalSearchPresenterFactory and before homePresenterFactory.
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
                            appGraphImpl.contextInstance,
                            DefaultIntentProvider.MetroFactory(appGraphImpl.contextInstance, 11),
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
                // Used only by the HomeFlowNode entry below. It must be declared after
                // roomListPresenterFactory, which it takes.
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
                // DefaultShareEntryPoint factories 12 and 13 differ only by integer. They sit at
                // different positions, and swapping them compiles.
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
                // Shares defaultSessionGraphFactoryProvider and matrixSessionCacheProvider with
                // the OtherSessionIncomingVerificationNode entry.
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
                put(
                    SecureBackupFlowNode::class,
                    InstanceFactory(
                        SecureBackupFlowNodeAssistedFactory.Impl(
                            SecureBackupFlowNode.MetroFactory(DefaultSecureBackupEntryPoint.MetroFactory(1)),
                        ),
                    ).invoke(),
                )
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
                // defaultPreferencesEntryPointProvider is the same object the LoggedInFlowNode
                // entry receives.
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
                put(
                    DependencyLicensesListNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            23,
                            RealDiskCache.RealEditor(
                                DefaultTestPush.MetroFactory(
                                    SendQueues.MetroFactory(
                                        appGraphImpl.contextInstance,
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        5,
                                    ),
                                    3,
                                ),
                            ),
                        ),
                    ).invoke(),
                )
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
                // loginModePresenterProvider is passed directly, and a separate LoginModePresenter
                // factory is built inline next to it. These are two different objects.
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
                // matrixUserRepositoryProvider here is the same object the AddPeopleNode entry
                // receives.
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
                // defaultNetworkMonitorProvider is the same object the LoggedInFlowNode entry
                // receives.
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
                // Wraps appGraphImpl itself, so this entry depends on the whole enclosing graph
                // object, not on one of its providers.
                put(
                    QrCodeLoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            12,
                            ShareNode.MetroFactory(InstanceFactory(appGraphImpl), appGraphImpl.providesCoroutineDispatchersProvider),
                        ),
                    ).invoke(),
                )
                // Its DefaultLogoutUseCase factory takes the analytics and build-meta providers in
                // the opposite order, with integer 3, from the AnalyticsOptInNode entry, which
                // uses integer 2.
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
                // This is the longest argument list in the map, and nearly every argument is a
                // provider passed by position. Any reorder must match the factory's parameter
                // order exactly.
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
                put(
                    ResetIdentityPasswordNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(8, StartChatFlowNode.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider)),
                    ).invoke(),
                )
                put(
                    MissingKeyBackupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            17,
                            MemoryCacheService(29, DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 12)),
                        ),
                    ).invoke(),
                )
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
                // defaultDeclineInviteProvider is read here, next to the snackbar dispatcher from
                // the enclosing graph.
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
                // factoryProvider2 is the same object the SetupPinNode entry receives.
                put(
                    AminDuressSetupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(8, RoomSelectSearchDataSource.MetroFactory(factoryProvider2)),
                    ).invoke(),
                )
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
                // defaultMediaOptimizationConfigProviderFactoryProvider is passed twice: inside
                // DateFormatterTime factory 13 and directly to IntentResolver.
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
                                                    appGraphImpl.contextInstance,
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
                // appGraphImpl.defaultBugReporterProvider is passed twice, inside
                // LoginModePresenter factory 3 and directly.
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
                // The only AboutNodeAssistedFactory.Impl entry whose Path.Companion() call takes
                // an argument.
                put(
                    AboutNode::class,
                    InstanceFactory(
                        AboutNodeAssistedFactory.Impl(0, Path.Companion(DefaultShareEntryPoint.MetroFactory(9))),
                    ).invoke(),
                )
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
                // defaultFtueServiceProvider and defaultLockScreenEntryPointProvider are the same
                // objects the LoggedInFlowNode and PreferencesFlowNode entries receive,
                // respectively.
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
                // The three DefaultKnockRoom factories, with 0, 3 and 4, differ only by integer.
                // Their order decides which parameter each fills.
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
                // getSetOfNotificationTroubleshootTestProvider() is called each time this function
                // runs, as part of building this entry.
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
                // This entry's DefaultLogoutUseCase factory lists build meta before analytics, the
                // reverse of the AnalyticsSettingsNode entry.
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
                // The invite presenter factory is wrapped in InstanceFactory and receives the same
                // matrixUserRepositoryProvider as the StartChatNode entry.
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
                // Collects eight dependencies, mostly account provider and login inputs, into one
                // presenter factory. loginModePresenterProvider is shared with the
                // ConfirmAccountProviderNode, ChooseAccountProviderNode and LoginWithClassicNode
                // entries.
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
                                            DefaultKnockRoom.MetroFactory(appGraphImpl.contextInstance, 9),
                                            appGraphImpl.databaseSessionStoreProvider,
                                            appGraphImpl.accountProviderDataSourceProvider,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ).invoke(),
                )
                // The 99th entry. Adding one after it exceeds the buildMap capacity hint but
                // changes nothing else.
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
        }
    }
}
