/*
 * Wires the objects the QR code login flow needs on top of an app-level graph passed in at
 * construction. It exposes one shared login manager and a map from node classes to assisted node
 * factories. Each dependency either comes straight from a provider on appGraphImpl or is assembled
 * here from Metro factory objects nested inside one another, so a chain exists as objects first
 * and produces instances only when invoked. The private provider properties at the end of the
 * class are initialized in declaration order during construction and are shared by several map
 * entries and by each other. nodeFactories() reads those properties, so it must only run after
 * construction has finished.
 */
package io.element.android.x.di

import dz.nextbit.amin.merged.TransformScopeImpl
import androidx.lifecycle.WeakReference

import com.bumble.appyx.core.node.Node

import coil3.ComponentRegistry
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.di.QrCodeLoginBindings
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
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
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.accountselect.impl.AccountSelectPresenter
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.reflect.KClass

import dz.nextbit.amin.merged.ByteString
import dz.nextbit.amin.merged.Path

/**
 * Graph used during QR code login, exposing the node factories and the QR code login manager.
 */
internal class QrCodeLoginGraphImpl(
    private val appGraphImpl: AppGraph.Impl,
) : QrCodeLoginGraph, QrCodeLoginBindings {

    /**
     * DoubleCheck.provider memoizes the wrapped factory, so it runs at most once, even if several
     * threads make the first call together, and every later call returns that same manager. No
     * other provider in this class is scoped this way. It is declared first, so it is already set
     * when qrCodeLoginManager() or nodeFactories() reads it.
     */
    private val defaultQrCodeLoginManagerProvider: Provider<DefaultQrCodeLoginManager> = provider(
        DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.rustMatrixAuthenticationServiceProvider, 11)
    )

    /**
     * Invokes the scoped provider, so repeated calls yield one manager instance. The
     * QrCodeScanNode entry in nodeFactories() reads the same provider, so that node's chain and
     * the callers of this method share the instance.
     */
    override fun qrCodeLoginManager() = defaultQrCodeLoginManagerProvider()

    /**
     * Builds a new map, with new factory objects, on every call, so nothing here is cached between
     * calls. The capacity of 36 equals the number of put calls below; a 37th entry would still be
     * accepted but would make the map grow. Each value is written as InstanceFactory(x).invoke(),
     * which returns x unchanged, so the stored value is the assisted factory object itself. All
     * keys are distinct classes; a second put with an existing key would silently replace the
     * first entry. Values are typed AssistedNodeFactory<*>, so a lookup gives no compile-time
     * check that the factory matches the key's node type.
     */
    override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> = buildMap(36) {
        // The AccountSelectNode entry gets a presenter factory fed by the app graph's
        // databaseSessionStoreProvider and matrixSessionCacheProvider. These are passed as
        // providers, so no store or cache object is fetched until the chain is invoked.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // RootFlowNode draws on more providers than any other entry. They include the session
        // store, defaultAccountProviderAccessControlProvider, a nav-state factory over the cache,
        // session cache, image loader and session preference providers, and presenter chains over
        // the crash data and rageshake providers. Others are an intent-resolving chain that
        // reaches the Android context through AppBindingContainer, and a logout use case over
        // providesAppForegroundStateServiceProvider. Because the access control provider reads
        // defaultEnterpriseServiceProvider, building this node can in turn invoke the whole matrix
        // client chain assembled in that property.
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
                                    DefaultOAuthRedirectUrlProvider.MetroFactory(
                                        DefaultTestPush.MetroFactory(
                                            AppBindingContainer.ProvidesResourcesMetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance)
                                            ),
                                            14,
                                        ),
                                        0,
                                    ),
                                    0,
                                ),
                                10,
                            ),
                            DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(9)),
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
                    )
                )
            ).invoke()
        )
        // The ViewFolderNode entry is built over a presenter factory whose inner chain reads
        // androidFileSizeFormatterProvider, the coroutine dispatchers and build meta. The
        // formatter provider is the same property object that the FileViewerNode entry uses.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // NotLoggedInFlowNode receives the image loader, cold start watcher, feature flag and
        // announcement service providers. The announcement provider is one shared property that
        // RootFlowNode also gets.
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
                    )
                )
            ).invoke()
        )
        // This entry reads no provider from either graph: only a constant and ByteString.Companion
        // go into its factory, so building it triggers no other construction.
        put(RootNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(4, ByteString.Companion)).invoke())
        // AminRegisterNode reads rustMatrixAuthenticationServiceProvider,
        // accountProviderDataSourceProvider and saveAccountProviderToHistoryProvider. That last
        // provider is the same object LoginPasswordNode uses, and through
        // loginModePresenterProvider it reaches several more login entries.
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
                        )
                    )
                )
            ).invoke()
        )
        // This is the only map entry wired to defaultQrCodeLoginManagerProvider. Because that
        // provider is scoped, the manager reaching this node's chain is the same object that
        // qrCodeLoginManager() returns.
        put(
            QrCodeScanNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(
                    23,
                    RealDiskCache.RealEditor(
                        DefaultLogoutUseCase.MetroFactory(
                            DefaultMxcTools.MetroFactory(7),
                            defaultQrCodeLoginManagerProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                        )
                    )
                )
            ).invoke()
        )
        // No dependency reaches this factory, because DependenciesFlowNode.MetroFactory() takes no
        // arguments.
        put(
            DependenciesFlowNode::class,
            InstanceFactory(DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory())).invoke()
        )
        // Like the RootNode entry, this one takes only a constant and a companion object,
        // Path.Companion here, and reads no provider.
        put(QrCodeConfirmationNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(5, Path.Companion)).invoke())
        // QrCodeIntroNode reaches build meta and factoryProvider. factoryProvider is an
        // InstanceFactory holding one permissions presenter factory, so this entry,
        // NotificationsOptInNode and localNetworkPermissionGateProvider all share that object.
        put(
            QrCodeIntroNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(
                    22,
                    WeakReference(
                        23,
                        SendQueues.MetroFactory(appGraphImpl.providesBuildMetaProvider, factoryProvider, 8),
                    ),
                )
            ).invoke()
        )
        // This has the same shape as the QrCodeConfirmationNode entry, with no provider inputs.
        put(DependenciesDetailsNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(1, Path.Companion)).invoke())
        // RoomSelectNode chains a search data source factory over the coroutine dispatchers into a
        // presenter factory that also reads the session cache and session store. Each
        // InstanceFactory here wraps a factory object made during the current nodeFactories()
        // call.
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
                                            RoomSelectSearchDataSource.MetroFactory(
                                                appGraphImpl.providesCoroutineDispatchersProvider
                                            )
                                        )
                                    ),
                                    appGraphImpl.matrixSessionCacheProvider,
                                    appGraphImpl.databaseSessionStoreProvider,
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // ViewFileNode's presenter factory gathers several context-backed providers, each with its
        // own InstanceFactory around appGraphImpl.contextInstance. The wrappers are distinct
        // objects but all return the same context. It also takes the clipboard helper and
        // androidToastHelperProvider, which the FileViewerNode and AppDeveloperSettingsNode
        // entries use too.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // FileViewerNode combines two factories. One is a presenter factory over the context,
        // dispatchers, the shared file size formatter, a DefaultMxcTools factory and a session
        // cache chain. The other is a separate factory over the clipboard and toast helper
        // providers.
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
                                )
                            )
                        ),
                        DefaultLogoutUseCase.MetroFactory(
                            appGraphImpl.androidClipboardHelperProvider,
                            androidToastHelperProvider,
                            29,
                        ),
                    )
                )
            ).invoke()
        )
        // OtherSessionVerificationNode takes defaultSessionGraphFactoryProvider, which was given
        // the app graph passed to this class rather than this graph. It also takes the session
        // cache provider and a DefaultFtueEntryPoint factory.
        put(
            OtherSessionVerificationNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactory.Impl(
                    9,
                    LoggedInAppScopeFlowNode.MetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        DefaultFtueEntryPoint.MetroFactory(1),
                    )
                )
            ).invoke()
        )
        // LoginFlowNode reads only app graph providers: accountProviderDataSourceProvider,
        // defaultOAuthActionFlowProvider, providesAppCoroutineScopeProvider and
        // defaultElementClassicConnectionProvider. It also takes a DefaultCacheService factory
        // built in place.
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
                        DefaultCacheService.MetroFactory(1),
                    )
                )
            ).invoke()
        )
        // DependencyLicensesListNode reaches only the context and the coroutine dispatchers,
        // through three nested factory layers.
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
                        )
                    )
                )
            ).invoke()
        )
        // QrCodeErrorNode's factory reads only providesBuildMetaProvider.
        put(
            QrCodeErrorNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(21, PreferencesFlowNode.MetroFactory(appGraphImpl.providesBuildMetaProvider))
            ).invoke()
        )
        // LoginPasswordNode's presenter factory reads the authentication service, the account
        // provider data source and saveAccountProviderToHistoryProvider. The history provider in
        // turn reads defaultAppPreferencesStoreProvider, so both properties must be set before
        // this map is built.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // ConfirmAccountProviderNode passes loginModePresenterProvider alongside a second,
        // separately built LoginModePresenter.MetroFactory. That second factory reads the access
        // control and local network permission gate providers. The inner chain reaches
        // defaultEnterpriseServiceProvider twice: directly as the last argument and through
        // defaultAccountProviderAccessControlProvider. Nothing in this class scopes either path,
        // so any sharing between them depends on those factories themselves.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // ViewFolderFlowNode's factory, like DependenciesFlowNode's, wraps a no-argument
        // MetroFactory and reads no provider.
        put(
            ViewFolderFlowNode::class,
            InstanceFactory(ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory())).invoke()
        )
        // SignedOutNode's presenter factory reads only the session store provider.
        put(
            SignedOutNode::class,
            InstanceFactory(
                ShareNodeAssistedFactory.Impl(
                    15,
                    SignedOutNode.MetroFactory(
                        InstanceFactory(
                            SignedOutPresenter.Factory.Impl(
                                StartChatFlowNode.MetroFactory(appGraphImpl.databaseSessionStoreProvider)
                            )
                        )
                    )
                )
            ).invoke()
        )
        // ChooseAccountProviderNode reads defaultEnterpriseServiceProvider and
        // loginModePresenterProvider. loginModePresenterProvider is the last property but one, so
        // it is set only near the end of construction, which is one reason this map must not be
        // built earlier.
        put(
            ChooseAccountProviderNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(
                    14,
                    MemoryCacheService(
                        28,
                        DefaultLogoutUseCase.MetroFactory(defaultEnterpriseServiceProvider, loginModePresenterProvider, 13),
                    ),
                )
            ).invoke()
        )
        // QrCodeLoginFlowNode receives the app graph object itself through InstanceFactory,
        // together with the coroutine dispatchers. It does not receive this QR code login graph.
        put(
            QrCodeLoginFlowNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(
                    12,
                    ShareNode.MetroFactory(InstanceFactory(appGraphImpl), appGraphImpl.providesCoroutineDispatchersProvider),
                )
            ).invoke()
        )
        // MissingKeyBackupNode reads only providesBuildMetaProvider, through two wrapper layers.
        put(
            MissingKeyBackupNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactory.Impl(
                    17,
                    MemoryCacheService(
                        29,
                        DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 12),
                    ),
                )
            ).invoke()
        )
        // AppDeveloperSettingsNode collects the feature flag, rageshake preferences, app
        // preferences, build meta, clipboard and toast providers into one chain. The rageshake
        // preferences provider reads defaultRageshakeFeatureAvailabilityProvider and, through it,
        // defaultEnterpriseServiceProvider.
        put(
            AppDeveloperSettingsNode::class,
            InstanceFactory(
                LabsNodeAssistedFactory.Impl(
                    10,
                    LoggedInAppScopeFlowNode.MetroFactory(
                        DefaultFtueService.MetroFactory(
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultRageshakePreferencesPresenterProvider,
                            defaultAppPreferencesStoreProvider,
                            appGraphImpl.providesBuildMetaProvider,
                            appGraphImpl.androidClipboardHelperProvider,
                            androidToastHelperProvider,
                            2,
                        ),
                        DefaultShareEntryPoint.MetroFactory(10),
                    )
                )
            ).invoke()
        )
        // ShareNode has the deepest chain in the map. Its presenter factory reads the app
        // coroutine scope, the session cache and an intent resolver. That resolver nests several
        // context-backed providers, defaultBuildVersionSdkIntProvider, audio focus and
        // defaultMediaOptimizationConfigProviderFactoryProvider; the media provider appears at two
        // depths. Factories of the same class built over the same context are still separate
        // objects here, as with the three SendQueues factories.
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
                                            NotificationTest.MetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                SendQueues.MetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    defaultBuildVersionSdkIntProvider,
                                                    27,
                                                ),
                                                SendQueues.MetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                                    26,
                                                ),
                                                DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 25),
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 26),
                                            ),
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
                                )
                            )
                        ),
                        DefaultMxcTools.MetroFactory(29),
                    )
                )
            ).invoke()
        )
        // LoginWithClassicNode's presenter factory reads loginModePresenterProvider, the classic
        // connection provider, the account provider data source and build meta.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // The inner factory gets the same first two providers as in the
        // OtherSessionVerificationNode entry, the session graph factory and session cache, and
        // differs only in its third argument.
        put(
            OtherSessionIncomingVerificationNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactory.Impl(
                    8,
                    UserProfileNode.MetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        DefaultShareEntryPoint.MetroFactory(23),
                    )
                )
            ).invoke()
        )
        // BugReportNode receives defaultBugReporterProvider twice: once directly, and once inside
        // a chain that also reads the crash data store, screenshot holder and app coroutine scope
        // providers.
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
                    )
                )
            ).invoke()
        )
        // NotificationsOptInNode's presenter factory reads factoryProvider, the app coroutine
        // scope, defaultPermissionStateProvider and defaultBuildVersionSdkIntProvider.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // ClassicFlowNode reads the classic connection and session store providers, through two
        // wrapper layers.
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
                )
            ).invoke()
        )
        // AnalyticsOptInNode reads build meta and noopAnalyticsServiceProvider, the same analytics
        // provider that RootFlowNode and the matrix client chain use.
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
                )
            ).invoke()
        )
        // The DefaultBugReportEntryPoint here is constructed directly rather than taken from a
        // provider, so each nodeFactories() call creates a new one.
        put(
            BugReportFlowNode::class,
            InstanceFactory(
                BugReportFlowNodeAssistedFactory.Impl(
                    DefaultBugReportEntryPoint(
                        DefaultShareEntryPoint.MetroFactory(25),
                    )
                )
            ).invoke()
        )
        // OnBoardingNode's presenter factory takes eight inputs. Among them are the enterprise,
        // access control, rageshake availability and login mode providers. Its chain therefore
        // reaches defaultEnterpriseServiceProvider directly and again through the access control
        // and rageshake availability providers.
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
                                )
                            )
                        )
                    )
                )
            ).invoke()
        )
        // LoggedInAppScopeFlowNode reads defaultSessionGraphFactoryProvider and the image loader
        // holder.
        put(
            LoggedInAppScopeFlowNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactory.Impl(
                    1,
                    LoggedInAppScopeFlowNode.MetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.defaultImageLoaderHolderProvider,
                    )
                )
            ).invoke()
        )
    }

    /**
     * This provider reads only the Android context. Its single reader is the logout use case
     * inside the RootFlowNode entry.
     */
    private val providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 10)

    /**
     * This property must stay above androidFileSizeFormatterProvider and
     * localNetworkPermissionGateProvider, which read it in their own initializers. Kotlin runs
     * property initializers in declaration order.
     */
    private val defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(9)

    /**
     * Assembles the provider chain that ends in the Rust matrix client factory and returns its
     * outermost factory. The local values exist so that one cacheDirectoryProvider serves two
     * consumers and the backfill and client factories are each made once. Outside the returned
     * factory, none of them is reachable. It reads only appGraphImpl, so it has no ordering need
     * of its own. Two later properties and several map entries read it, though, so it must stay
     * above them.
     */
    private val defaultEnterpriseServiceProvider = run {
        // This provider object is handed to both the RetrofitFactory.MetroFactory and the
        // HomePresenter.MetroFactory calls below.
        val cacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
        val baseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
        // Holding the search backfill factory in an InstanceFactory means the client factory
        // receives a provider that returns this one object on every call.
        val searchBackfillServiceFactory = InstanceFactory(
            RustSearchBackfillService.Factory.Impl(
                ShareNode.MetroFactory(
                    InstanceFactory(
                        DefaultSearchBackfillRequestBuilder.Factory.Impl(
                            RoomSelectSearchDataSource.MetroFactory(appGraphImpl.defaultNetworkMonitorProvider)
                        )
                    ),
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                )
            )
        )
        // The client factory is a single object held by InstanceFactory. Its MetroFactory reads
        // the session store, app scope, dispatchers, feature flags, analytics, the work manager
        // scheduler and the backfill factory defined just above, so that value must come first.
        val rustMatrixClientFactory = InstanceFactory(
            RustMatrixClient.Factory.Impl(
                RustMatrixClient.MetroFactory(
                    appGraphImpl.databaseSessionStoreProvider,
                    appGraphImpl.providesAppCoroutineScopeProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    NoopScreenTracker.MetroFactory(10),
                    DefaultMxcTools.MetroFactory(12),
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    appGraphImpl.noopAnalyticsServiceProvider,
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                    searchBackfillServiceFactory,
                )
            )
        )
        // The run block evaluates to this outer factory. It wraps a second factory over the base
        // and cache directories and the client factory, plus the JSON and dispatcher providers.
        MigrationPresenter.MetroFactory(
            MigrationPresenter.MetroFactory(
                RetrofitFactory.MetroFactory(baseDirectoryProvider, cacheDirectoryProvider, 10),
                HomePresenter.MetroFactory(
                    cacheDirectoryProvider,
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
                    rustMatrixClientFactory,
                ),
                appGraphImpl.providesCoroutineDispatchersProvider,
                11,
            ),
            appGraphImpl.defaultJsonProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            2,
        )
    }

    /**
     * Reads defaultEnterpriseServiceProvider, so it must stay below that property.
     * defaultRageshakePreferencesPresenterProvider reads it in turn, as do the RootFlowNode and
     * OnBoardingNode entries.
     */
    private val defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolver.MetroFactory(
        MigrationPresenter.MetroFactory(
            DefaultShareEntryPoint.MetroFactory(11),
            defaultEnterpriseServiceProvider,
            appGraphImpl.databaseSessionStoreProvider,
            9,
        ),
        29,
    )

    /**
     * Wraps defaultPreferencesDataStoreFactoryProvider. The RootFlowNode and BugReportNode entries
     * both read this one object.
     */
    private val preferencesCrashDataStoreProvider = DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)

    /**
     * Built over the rage shake provider, a second data store factory wrapper and
     * defaultRageshakeFeatureAvailabilityProvider, so it must be declared after that property. The
     * RootFlowNode and AppDeveloperSettingsNode entries read it.
     */
    private val defaultRageshakePreferencesPresenterProvider = MigrationPresenter.MetroFactory(
        appGraphImpl.defaultRageShakeProvider,
        DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 3),
        defaultRageshakeFeatureAvailabilityProvider,
        8,
    )

    // The same store provider backs both arguments of the announcement service.
    private val defaultAnnouncementServiceProvider =
        DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1).let { storeProvider ->
            RetrofitFactory.MetroFactory(storeProvider, DefaultTestPush.MetroFactory(storeProvider, 1), 1)
        }

    /**
     * Pairs a DefaultLogoutEntryPoint factory with defaultEnterpriseServiceProvider. The
     * RootFlowNode, ConfirmAccountProviderNode and OnBoardingNode entries read it.
     */
    private val defaultAccountProviderAccessControlProvider = DefaultLogoutUseCase.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(8), defaultEnterpriseServiceProvider, 10)

    /**
     * The RootFlowNode and NotLoggedInFlowNode entries share this cold start watcher provider.
     */
    private val noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(6)

    /**
     * Built over the context and defaultBuildVersionSdkIntProvider, which is why that provider is
     * declared earlier. The ViewFolderNode and FileViewerNode entries read it.
     */
    private val androidFileSizeFormatterProvider = SendQueues.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), defaultBuildVersionSdkIntProvider, 20)

    /**
     * Combines build meta with the preferences data store factory. It must precede
     * saveAccountProviderToHistoryProvider, which reads it. The ConfirmAccountProviderNode and
     * AppDeveloperSettingsNode entries also read it.
     */
    private val defaultAppPreferencesStoreProvider = DateFormatterTime.MetroFactory(appGraphImpl.providesBuildMetaProvider, appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 16)

    /**
     * loginModePresenterProvider reads this at the end of the class, and so do the
     * AminRegisterNode and LoginPasswordNode entries.
     */
    private val saveAccountProviderToHistoryProvider = DefaultLogoutUseCase.MetroFactory(appGraphImpl.accountProviderDataSourceProvider, defaultAppPreferencesStoreProvider, 11)

    /**
     * A single permissions presenter factory held by InstanceFactory, so every reader gets the
     * same object. Its inner chain reads the preferences data store factory, a DefaultMxcTools
     * factory and the context. It must precede localNetworkPermissionGateProvider, which reads it
     * during construction.
     */
    private val factoryProvider = InstanceFactory(
        DefaultPermissionsPresenter.Factory.Impl(
            RoomSyncSubscriber(
                DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 18),
                DefaultMxcTools.MetroFactory(25),
                DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 27),
            )
        )
    )

    /**
     * Reads only the context. The ViewFileNode, FileViewerNode and AppDeveloperSettingsNode
     * entries share it.
     */
    private val androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 1)

    /**
     * Hands the app graph, not this graph, to the session graph factory. The
     * OtherSessionVerificationNode, OtherSessionIncomingVerificationNode and
     * LoggedInAppScopeFlowNode entries read it.
     */
    private val defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl))

    /**
     * Combines defaultPermissionStateProvider and defaultBuildVersionSdkIntProvider with
     * factoryProvider, so it must be declared after both local properties.
     * loginModePresenterProvider and the ConfirmAccountProviderNode entry read it.
     */
    private val localNetworkPermissionGateProvider = DefaultLogoutUseCase.MetroFactory(
        MigrationPresenter.MetroFactory(
            DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
            appGraphImpl.defaultPermissionStateProvider,
            defaultBuildVersionSdkIntProvider,
            14,
        ),
        factoryProvider,
        12,
    )

    /**
     * Sits near the end because it reads localNetworkPermissionGateProvider and
     * saveAccountProviderToHistoryProvider. The ConfirmAccountProviderNode,
     * ChooseAccountProviderNode, LoginWithClassicNode and OnBoardingNode entries share this one
     * factory object.
     */
    private val loginModePresenterProvider = LoginModePresenter.MetroFactory(appGraphImpl.defaultOAuthActionFlowProvider, appGraphImpl.rustMatrixAuthenticationServiceProvider, localNetworkPermissionGateProvider, saveAccountProviderToHistoryProvider, 0)

    /**
     * Built from the session preferences store factory and feature flags. Only the ShareNode entry
     * reads it, where it appears at two depths of the same chain.
     */
    private val defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTime.MetroFactory(appGraphImpl.defaultSessionPreferencesStoreFactoryProvider, appGraphImpl.defaultFeatureFlagServiceProvider, 12)
}
