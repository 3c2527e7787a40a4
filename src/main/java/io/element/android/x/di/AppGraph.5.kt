package io.element.android.x.di

import android.content.Context
import androidx.compose.animation.TransformScopeImpl
import androidx.lifecycle.WeakReference

import coil3.ComponentRegistry
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService

import dev.zacsweers.metro.Provider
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
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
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
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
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
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

import okio.ByteString
import okio.Path

abstract class AppGraph {
  /**
   * Holds the node factory map: it builds one assisted factory per screen node
   * from the providers of the graph.
   */
  @Deprecated(
    message =
      "This implementation of DependencyGraph should not be " +
        "instantiated directly. Interact with it only via " +
        "its generated DependencyGraph.Factory",
  )
  public class Impl : NodeFactoriesBindings {
    /**
     * Read on every nodeFactories call and wrapped in a fresh InstanceFactory for each consumer.
     * It must be assigned before the first call, or the first read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contextInstanceProvider: Context

    /**
     * Wrapped at the QR code login entry so that the factory built there receives this graph
     * itself. It must be assigned before nodeFactories runs.
     */
    internal lateinit var thisGraphInstance: Impl

    internal lateinit var providesAppCoroutineScopeProvider: Provider<CoroutineScope>

    internal lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

    internal lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>

    private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

    internal lateinit var providesBuildMetaProvider: Provider<BuildMeta>

    internal lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

    internal lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>

    private lateinit var rustSdkMetadataProvider: RustSdkMetadata.MetroFactory

    /**
     * Has the same type as defaultRageshakePreferencesPresenterProvider, so the compiler will not
     * catch the two being swapped at a call site.
     */
    private lateinit var defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

    private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    internal lateinit var rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>

    internal lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>

    /**
     * Has the same type as defaultMediaOptimizationConfigProviderFactoryProvider, so the compiler
     * will not catch the two being swapped at a call site.
     */
    private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory

    internal lateinit var defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>

    /**
     * Has the same type as noopAnalyticsColdStartWatcherProvider, so the compiler will not catch
     * the two being swapped at a call site.
     */
    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

    internal lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>

    internal lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>

    internal lateinit var accountProviderDataSourceProvider: Provider<AccountProviderDataSource>

    internal lateinit var defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>

    private lateinit var defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory

    private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory

    internal lateinit var defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>

    internal lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>

    internal lateinit var defaultCacheServiceProvider: Provider<DefaultCacheService>

    internal lateinit var defaultRageShakeProvider: Provider<DefaultRageShake>

    internal lateinit var androidClipboardHelperProvider: Provider<AndroidClipboardHelper>

    internal lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>

    internal lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>

    private lateinit var defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

    internal lateinit var defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>

    private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory

    private lateinit var defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory

    /**
     * Has the same type as saveAccountProviderToHistoryProvider and
     * localNetworkPermissionGateProvider. Arguments are positional, so swapping any two of them at
     * a call site still compiles.
     */
    private lateinit var defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory

    private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory

    private lateinit var androidFileSizeFormatterProvider: SendQueues.MetroFactory

    private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory

    private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory

    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory

    // Value class type: it cannot be lateinit, so it starts out unset.
    private var factoryProvider: InstanceFactory<*>? = null

    private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory

    private lateinit var loginModePresenterProvider: LoginModePresenter.MetroFactory

    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory

    /**
     * Builds a new map, and new local factory chains, every time it is called. Only the fields are
     * shared between calls and between entries. The capacity 32 matches the 32 node classes put
     * below, one entry each. Keys are KClass values, so a second put under a class already used
     * silently replaces the first entry instead of failing.
     */
    override fun nodeFactories(): Map<KClass<*>, Any> = buildMap(32) {
      val accountSelectPresenter =
        LoggedInAppScopeFlowNode.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider)
      val accountSelectPresenterFactory = InstanceFactory(AccountSelectPresenter.Factory.Impl(accountSelectPresenter))
      val accountSelectNode = AccountSelectNode.MetroFactory(accountSelectPresenterFactory)
      // The map stores the assisted factory returned by invoke(), not the InstanceFactory around
      // it. The value type is Any, so nothing checks that a value matches the class it is keyed
      // under.
      put(AccountSelectNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(2, accountSelectNode)).invoke())

      // This factory and the presenters and resolvers built before rootFlowNode are used only by
      // the RootFlowNode entry.
      val rootNavStateFlowFactory = RootNavStateFlowFactory.MetroFactory(
        databaseSessionStoreProvider,
        defaultCacheServiceProvider,
        matrixSessionCacheProvider,
        defaultImageLoaderHolderProvider,
        defaultSessionPreferencesStoreFactoryProvider,
        0,
      )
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
      // crashDetectionPresenter and rageshakeDetectionPresenter share one type, so their order
      // here is not checked by the compiler.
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
      // Each consumer in this method gets its own wrapper, but every wrapper holds the same
      // contextInstanceProvider, so all of them yield the same Context.
      val rootContextFactory = InstanceFactory(contextInstanceProvider)
      val contextIntentResolver = DefaultKnockRoom.MetroFactory(rootContextFactory, 23)
      // The five resolvers are passed by position, and their order must match the factory's
      // parameters.
      val intentResolver = IntentResolver.MetroFactory(
        deepLinkParser,
        loginIntentResolver,
        oauthIntentResolver,
        defaultPermalinkParserProvider,
        contextIntentResolver,
      )
      val permalinkSessionResolver = DefaultPermalinkSessionResolver.MetroFactory(matrixSessionCacheProvider, 0)
      val appForegroundSessionHandler = DefaultLogoutUseCase.MetroFactory(
        matrixSessionCacheProvider,
        providesAppForegroundStateServiceProvider,
        1,
      )
      val rootEntryPoint = DefaultShareEntryPoint.MetroFactory(0)
      // Takes eighteen positional arguments whose order must match the factory's parameters.
      // signedOutEntryPoint, accountSelectEntryPoint and rootEntryPoint share one type, so putting
      // them in the wrong order still compiles.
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
      put(RootFlowNode::class, InstanceFactory(RootFlowNodeAssistedFactory.Impl(0, rootFlowNode)).invoke())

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
      val aminRegisterPresenter = IntentResolver.MetroFactory(
        aminRegisterEntryPoint,
        rustMatrixAuthenticationServiceProvider,
        accountProviderDataSourceProvider,
        saveAccountProviderToHistoryProvider,
        2,
      )
      val aminRegisterNode = RealDiskCache.RealEditor(aminRegisterPresenter)
      put(AminRegisterNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(13, aminRegisterNode)).invoke())

      val dependenciesFlowNode = DependenciesFlowNode.MetroFactory()
      put(
        DependenciesFlowNode::class,
        InstanceFactory(DependenciesFlowNodeAssistedFactory.Impl(dependenciesFlowNode)).invoke(),
      )

      val dependenciesDetailsNode = Path.Companion
      put(DependenciesDetailsNode::class, InstanceFactory(AboutNodeAssistedFactory.Impl(1, dependenciesDetailsNode)).invoke())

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

      val viewFileDispatchersFactory = DefaultOAuthUrlParser.MetroFactory(providesCoroutineDispatchersProvider, 7)
      val viewFileContextFactory = InstanceFactory(contextInstanceProvider)
      // viewFileContentReader and fileViewerContentReader below take the same three inputs but are
      // separate factories. ViewFileNode and FileViewerNode therefore never share one reader
      // factory.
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
      // Takes the clipboard and toast providers as fields, so FileViewerNode shares them with the
      // other entries that use these fields.
      val fileViewerHelpers = DefaultLogoutUseCase.MetroFactory(
        androidClipboardHelperProvider,
        androidToastHelperProvider,
        29,
      )
      val fileViewerNode = ShareNode.MetroFactory(fileViewerPresenterFactory, fileViewerHelpers)
      put(FileViewerNode::class, InstanceFactory(RoomSelectNodeAssistedFactory.Impl(3, fileViewerNode)).invoke())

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

      val loginCacheService = DefaultCacheService.MetroFactory(1)
      val loginFlowNode = ComponentRegistry.Builder(
        accountProviderDataSourceProvider,
        defaultOAuthActionFlowProvider,
        providesAppCoroutineScopeProvider,
        defaultElementClassicConnectionProvider,
        loginCacheService,
      )
      put(LoginFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(11, loginFlowNode)).invoke())

      val licensesContextFactory = InstanceFactory(contextInstanceProvider)
      val licenseProvider = SendQueues.MetroFactory(licensesContextFactory, providesCoroutineDispatchersProvider, 5)
      val licensesPresenter = DefaultTestPush.MetroFactory(licenseProvider, 3)
      val licensesListNode = RealDiskCache.RealEditor(licensesPresenter)
      put(
        DependencyLicensesListNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(23, licensesListNode)).invoke(),
      )

      val loginPasswordPresenter = UserProfileNode.MetroFactory(
        rustMatrixAuthenticationServiceProvider,
        accountProviderDataSourceProvider,
        saveAccountProviderToHistoryProvider,
      )
      val loginPasswordPresenterFactory = InstanceFactory(LoginPasswordPresenter.Factory.Impl(loginPasswordPresenter))
      val loginPasswordNode = SignedOutNode.MetroFactory(loginPasswordPresenterFactory)
      put(LoginPasswordNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(19, loginPasswordNode)).invoke())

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

      val signedOutPresenter = StartChatFlowNode.MetroFactory(databaseSessionStoreProvider)
      val signedOutPresenterFactory = InstanceFactory(SignedOutPresenter.Factory.Impl(signedOutPresenter))
      val signedOutNode = SignedOutNode.MetroFactory(signedOutPresenterFactory)
      put(SignedOutNode::class, InstanceFactory(ShareNodeAssistedFactory.Impl(15, signedOutNode)).invoke())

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

      // Reading thisGraphInstance here throws UninitializedPropertyAccessException if it is unset.
      val graphInstanceFactory = InstanceFactory(thisGraphInstance)
      val qrCodeLoginFlowNode = ShareNode.MetroFactory(graphInstanceFactory, providesCoroutineDispatchersProvider)
      put(QrCodeLoginFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(12, qrCodeLoginFlowNode)).invoke())

      val missingKeyBackupPresenter = DefaultPermalinkSessionResolver.MetroFactory(providesBuildMetaProvider, 12)
      val missingKeyBackupNode = MemoryCacheService(29, missingKeyBackupPresenter)
      put(
        MissingKeyBackupNode::class,
        InstanceFactory(LogoutNodeAssistedFactory.Impl(17, missingKeyBackupNode)).invoke(),
      )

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

      // Five separate wrappers feed mediaPreProcessor and its helpers, and all of them hold the
      // same Context.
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
      // shareMediaSender builds on mediaOptimizer, which builds on mediaPreProcessor. The whole
      // chain exists only for the ShareNode entry.
      val shareMediaSender = IntentResolver.MetroFactory(
        mediaOptimizer,
        defaultMediaOptimizationConfigProviderFactoryProvider,
        defaultActiveRoomsHolderProvider,
        buildMetaHelper,
        6,
      )
      val sharePresenter = RoomSyncSubscriber(
        providesAppCoroutineScopeProvider,
        matrixSessionCacheProvider,
        shareMediaSender,
      )
      val sharePresenterFactory = InstanceFactory(SharePresenter.Factory.Impl(sharePresenter))
      val shareIntentHandler = DefaultMxcTools.MetroFactory(29)
      val shareNode = ShareNode.MetroFactory(sharePresenterFactory, shareIntentHandler)
      put(ShareNode::class, InstanceFactory(ShareNodeAssistedFactory.Impl(0, shareNode)).invoke())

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

      val bugReportPresenter = LoginModePresenter.MetroFactory(
        defaultBugReporterProvider,
        preferencesCrashDataStoreProvider,
        defaultScreenshotHolderProvider,
        providesAppCoroutineScopeProvider,
        3,
      )
      val bugReportNode = RetrofitFactory(bugReportPresenter, defaultBugReporterProvider)
      put(BugReportNode::class, InstanceFactory(LabsNodeAssistedFactory.Impl(18, bugReportNode)).invoke())

      // The `!!` throws NullPointerException if factoryProvider was never assigned. It is the only
      // nullable field, so it fails here with an NPE rather than
      // UninitializedPropertyAccessException like the lateinit fields.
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

      // databaseSessionStoreProvider is the same field passed to the root, account select and
      // signed-out entries, so these entries all draw from one provider.
      val classicFlowPresenter = DefaultLogoutUseCase.MetroFactory(
        defaultElementClassicConnectionProvider,
        databaseSessionStoreProvider,
        14,
      )
      val classicFlowNode = WeakReference(22, classicFlowPresenter)
      put(ClassicFlowNode::class, InstanceFactory(LogoutNodeAssistedFactory.Impl(15, classicFlowNode)).invoke())

      val analyticsOptInPresenter = DefaultLogoutUseCase.MetroFactory(
        providesBuildMetaProvider,
        noopAnalyticsServiceProvider,
        2,
      )
      val analyticsOptInNode = MemoryCacheService(22, analyticsOptInPresenter)
      put(AnalyticsOptInNode::class, InstanceFactory(RootFlowNodeAssistedFactory.Impl(10, analyticsOptInNode)).invoke())

      val bugReportFlowEntryPoint = DefaultShareEntryPoint.MetroFactory(25)
      val bugReportFlowNode = DefaultBugReportEntryPoint(bugReportFlowEntryPoint)
      put(
        BugReportFlowNode::class,
        InstanceFactory(BugReportFlowNodeAssistedFactory.Impl(bugReportFlowNode)).invoke(),
      )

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

      // defaultSessionGraphFactoryProvider is shared with both verification entries, which read it
      // from the same field.
      val loggedInAppScopeFlowNode = LoggedInAppScopeFlowNode.MetroFactory(
        defaultSessionGraphFactoryProvider,
        defaultImageLoaderHolderProvider,
      )
      put(
        LoggedInAppScopeFlowNode::class,
        InstanceFactory(RootFlowNodeAssistedFactory.Impl(1, loggedInAppScopeFlowNode)).invoke(),
      )
    }
  }
}
