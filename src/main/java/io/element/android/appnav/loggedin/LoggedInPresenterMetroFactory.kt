/*
 * Builds the signed-in shell's presenter state and a multi-purpose factory that constructs either
 * that presenter or one of four push and notification objects. LoggedInPresenter holds nine
 * injected services, but its present() reads only the sync service's running flag, so the state it
 * produces follows sync alone. MetroFactory stores nine dependency handles in fields named after
 * the presenter's constructor parameters. Each of its five constructors fills all nine and fixes a
 * classId. invoke() switches on that classId, calls invoke() on every stored handle and casts each
 * result to the matching parameter type of the chosen constructor, so outside case 0 a field's
 * name does not tell what it holds.
 */
package io.element.android.appnav.loggedin

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.invite.impl.DefaultAcceptInvite.MetroFactory as DefaultAcceptInviteMetroFactory
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.login.LoginModePresenter.MetroFactory as LoginModePresenterMetroFactory
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory as DefaultOAuthUrlParserMetroFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.libraries.permissions.impl.localnetwork.DefaultLocalNetworkPermissionAdvisor
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.DefaultCallNotificationEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo.Factory.Impl as DefaultNotificationMediaRepoFactoryImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.push.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest.MetroFactory as IgnoredUsersTestMetroFactory
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory

import kotlinx.coroutines.CoroutineScope

import okhttp3.Dispatcher

import dz.nextbit.amin.merged.Path

import org.maplibre.compose.mlnffi.MlnFfiLock

/** Presents the signed-in shell: sync, push, verification and encryption state of the session. */
class LoggedInPresenter(
    private val matrixClient: RustMatrixClient,
    private val syncService: RustSyncService,
    private val pushService: DefaultPushService,
    private val sessionVerificationService: RustSessionVerificationService,
    private val analyticsService: AnalyticsService,
    private val encryptionService: RustEncryptionService,
    private val networkMonitor: NetworkMonitor,
    private val localNetworkPermissionAdvisor: DefaultLocalNetworkPermissionAdvisor,
    private val permissionsPresenterFactory: DefaultPermissionsPresenterFactoryImpl,
) {
    /** The signed-in shell's state: the sync spinner shows until the session's sync runs. */
    @Composable
    fun present(): LoggedInState {
        // collectAsState() with no initial value exists only for a StateFlow, so isRunning is a
        // StateFlow. Reading it here subscribes this composition, and present() runs again
        // whenever the flag changes.
        val isSyncRunning by syncService.isRunning.collectAsState()
        // The spinner is the inverse of the flag: isRunning true gives showSyncSpinner false, and
        // isRunning false gives true.
        return LoggedInState(showSyncSpinner = !isSyncRunning)
    }

/**
 * Factory shared by several bindings; [classId] selects which object [invoke] builds,
 * and each constructor sets it for the binding it serves.
 */
class MetroFactory : Factory<Any> {
  /**
   * Fixed per instance by whichever constructor ran. The values are 0 for LoggedInPresenter, 1 for
   * DefaultPushService, 2 for DefaultNotifiableEventResolver, 3 for
   * DefaultNotificationDrawerManager and 4, reached through the else branch, for
   * DefaultNotificationResultProcessor.
   */
  val classId: Int
  /**
   * Typed Factory rather than Provider, unlike the other eight handles. Each constructor assigns
   * its matrixClient argument here, and every branch of invoke() reads it.
   */
  val matrixClient: Factory<*>
  /**
   * These handles are read only inside invoke(), and what each yields depends on classId. For
   * example, with classId 3 this one must yield a DefaultNotificationDisplayer, and with classId 4
   * a PushHistoryService.
   */
  val syncService: Provider<*>
  val pushService: Provider<*>
  val sessionVerificationService: Provider<*>
  val analyticsService: Provider<*>
  val encryptionService: Provider<*>
  val networkMonitor: Provider<*>
  val localNetworkPermissionAdvisor: Provider<*>
  /**
   * With classId 2 this handle supplies the Context argument, and with classId 4 the
   * CoroutineScope argument.
   */
  val permissionsPresenterFactory: Provider<*>

  /**
   * Binding for the presenter itself. The parameter order matches LoggedInPresenter's constructor,
   * which is also the order in which case 0 reads the handles.
   */
  constructor(
    matrixClient: InstanceFactory<*>,
    syncService: DefaultAudioFocusMetroFactory,
    pushService: Provider<*>,
    sessionVerificationService: DefaultAudioFocusMetroFactory,
    analyticsService: Provider<*>,
    encryptionService: DefaultAudioFocusMetroFactory,
    networkMonitor: Provider<*>,
    localNetworkPermissionAdvisor: MigrationPresenterMetroFactory,
    permissionsPresenterFactory: InstanceFactory<*>,
  ) {
    // Each constructor assigns all nine vals exactly once, as Kotlin requires for vals without
    // initializers. The order of assignments inside the body has no effect.
    classId = 0
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.permissionsPresenterFactory = permissionsPresenterFactory
  }

  /**
   * Binding served by the else branch. The parameter order equals the order in which that branch
   * passes handles to DefaultNotificationResultProcessor, so the nth argument here becomes that
   * constructor's nth argument.
   */
  constructor(
    syncService: DefaultAcceptInviteMetroFactory,
    pushService: DefaultOAuthUrlParserMetroFactory,
    sessionVerificationService: DefaultOAuthUrlParserMetroFactory,
    analyticsService: Provider<*>,
    matrixClient: DefaultAcceptInviteMetroFactory,
    encryptionService: DateFormatterTimeMetroFactory,
    networkMonitor: RootPresenterMetroFactory,
    localNetworkPermissionAdvisor: Provider<*>,
    permissionsPresenterFactory: Provider<*>,
  ) {
    // Any classId other than 0 to 3 falls to the else branch, so 4 is the value this constructor
    // uses to reach it.
    classId = 4
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.matrixClient = matrixClient
    this.encryptionService = encryptionService
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.permissionsPresenterFactory = permissionsPresenterFactory
  }

  /**
   * The parameter order equals case 1's argument order for DefaultPushService. For example,
   * localNetworkPermissionAdvisor, the fourth argument here, becomes its fourth argument.
   */
  constructor(
    matrixClient: DefaultTestPushMetroFactory,
    syncService: Provider<*>,
    pushService: Provider<*>,
    localNetworkPermissionAdvisor: DefaultOAuthUrlParserMetroFactory,
    sessionVerificationService: Provider<*>,
    analyticsService: DefaultOAuthRedirectUrlProviderMetroFactory,
    encryptionService: LoginModePresenterMetroFactory,
    networkMonitor: DefaultOAuthUrlParserMetroFactory,
    permissionsPresenterFactory: LoginModePresenterMetroFactory,
  ) {
    // Selects the DefaultPushService branch in invoke().
    classId = 1
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.pushService = pushService
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.networkMonitor = networkMonitor
    this.permissionsPresenterFactory = permissionsPresenterFactory
  }

  /**
   * The parameter order equals case 2's argument order for DefaultNotifiableEventResolver. Here
   * matrixClient, the third argument, supplies the media repo factory.
   */
  constructor(
    syncService: DefaultTestPushMetroFactory,
    pushService: Provider<*>,
    matrixClient: InstanceFactory<*>,
    permissionsPresenterFactory: InstanceFactory<*>,
    sessionVerificationService: DefaultMxcToolsMetroFactory,
    analyticsService: CommandParserMetroFactory,
    encryptionService: DefaultOAuthUrlParserMetroFactory,
    networkMonitor: Provider<*>,
    localNetworkPermissionAdvisor: Provider<*>,
  ) {
    // Selects the DefaultNotifiableEventResolver branch in invoke().
    classId = 2
    this.syncService = syncService
    this.pushService = pushService
    this.matrixClient = matrixClient
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
  }

  /**
   * The parameter order equals case 3's argument order for DefaultNotificationDrawerManager.
   * Kotlin picks among the five overloads by the static types of the arguments, so each binding's
   * argument types must match exactly one parameter list.
   */
  constructor(
    syncService: IgnoredUsersTestMetroFactory,
    matrixClient: RootPresenterMetroFactory,
    pushService: Provider<*>,
    sessionVerificationService: Provider<*>,
    analyticsService: Provider<*>,
    encryptionService: Provider<*>,
    networkMonitor: DefaultOAuthUrlParserMetroFactory,
    localNetworkPermissionAdvisor: Provider<*>,
    permissionsPresenterFactory: Provider<*>,
  ) {
    // Selects the DefaultNotificationDrawerManager branch in invoke().
    classId = 3
    this.syncService = syncService
    this.matrixClient = matrixClient
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.permissionsPresenterFactory = permissionsPresenterFactory
  }

  /**
   * The suppression covers the generic cast to Set<Nothing> in case 1. The other casts are checked
   * at runtime, so a handle yielding another type throws ClassCastException when invoke() runs,
   * not when the factory is constructed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any =
      when (classId) {
        // Every handle is invoked again on each call. Whether repeated invoke() calls share
        // dependency instances therefore depends on what each handle returns.
        0 ->
            LoggedInPresenter(
                matrixClient.invoke() as RustMatrixClient,
                syncService.invoke() as RustSyncService,
                pushService.invoke() as DefaultPushService,
                sessionVerificationService.invoke() as RustSessionVerificationService,
                analyticsService.invoke() as AnalyticsService,
                encryptionService.invoke() as RustEncryptionService,
                networkMonitor.invoke() as NetworkMonitor,
                localNetworkPermissionAdvisor.invoke() as DefaultLocalNetworkPermissionAdvisor,
                permissionsPresenterFactory.invoke() as DefaultPermissionsPresenterFactoryImpl,
            )
        // Because element types are erased, the cast of pushService's value to Set<Nothing> checks
        // only that it is a Set.
        1 ->
            DefaultPushService(
                matrixClient.invoke() as MlnFfiLock,
                syncService.invoke() as DefaultUserPushStoreFactory,
                pushService.invoke() as Set<Nothing>,
                localNetworkPermissionAdvisor.invoke() as MlnFfiLock,
                sessionVerificationService.invoke() as DefaultSessionObserver,
                analyticsService.invoke() as DataStorePushClientSecretStore,
                encryptionService.invoke() as DefaultPushDataStore,
                networkMonitor.invoke() as DefaultMutableBatteryOptimizationStore,
                permissionsPresenterFactory.invoke() as Path.Companion,
            )
        // The argument order follows the fields as case 2's constructor set them, not the
        // declaration order of the fields.
        2 ->
            DefaultNotifiableEventResolver(
                syncService.invoke() as AndroidStringProvider,
                pushService.invoke() as MatrixClientProvider,
                matrixClient.invoke() as DefaultNotificationMediaRepoFactoryImpl,
                permissionsPresenterFactory.invoke() as Context,
                sessionVerificationService.invoke() as DefaultPermalinkParser,
                analyticsService.invoke() as DefaultCallNotificationEventResolver,
                encryptionService.invoke() as FallbackNotificationFactory,
                networkMonitor.invoke() as DefaultFeatureFlagService,
                localNetworkPermissionAdvisor.invoke() as DatabaseSessionStore,
            )
        // Here sessionVerificationService's handle supplies the drawer manager's CoroutineScope,
        // and analyticsService's handle supplies its MatrixClientProvider.
        3 ->
            DefaultNotificationDrawerManager(
                syncService.invoke() as DefaultNotificationDisplayer,
                matrixClient.invoke() as RoomSyncSubscriber,
                pushService.invoke() as DefaultAppNavigationStateService,
                sessionVerificationService.invoke() as CoroutineScope,
                analyticsService.invoke() as MatrixClientProvider,
                encryptionService.invoke() as DefaultImageLoaderHolder,
                networkMonitor.invoke() as DefaultActiveNotificationsProvider,
                localNetworkPermissionAdvisor.invoke() as DefaultLockScreenService,
                permissionsPresenterFactory.invoke() as DefaultSessionObserver,
            )
        else ->
            DefaultNotificationResultProcessor(
                syncService.invoke() as PushHistoryService,
                pushService.invoke() as DefaultMutableBatteryOptimizationStore,
                sessionVerificationService.invoke() as FallbackNotificationFactory,
                analyticsService.invoke() as DefaultUserPushStoreFactory,
                matrixClient.invoke() as Dispatcher,
                encryptionService.invoke() as DefaultOnNotifiableEventReceived,
                networkMonitor.invoke() as DefaultElementCallEntryPoint,
                localNetworkPermissionAdvisor.invoke() as NotificationChannels,
                permissionsPresenterFactory.invoke() as CoroutineScope,
            )
      }
}
}
