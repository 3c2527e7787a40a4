/*
 * Builds one of two presenters on demand from a set of dependency providers that are resolved only
 * when the presenter is asked for. A nested factory holds fourteen provider slots plus a private
 * branch selector. Each public constructor fixes the selector and routes its arguments into the
 * slots by name. invoke then resolves every slot, casts each result to the concrete type the
 * chosen presenter expects, and passes them in order to that presenter's constructor. The same
 * slot carries different dependencies in each branch, so a slot's name does not say what it holds.
 */
package io.element.android.features.preferences.impl.root

import androidx.webkit.internal.AssetHelper
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.notificationsettings.RustNotificationSettingsService
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.intent.DefaultIntentProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Has no state or members of its own and serves only as the enclosing scope for the nested
 * factory.
 */
class PreferencesRootPresenter {
    /**
     * Shared factory: [classId] 0 builds a [RoomDetailsPresenter],
     * any other value builds a [NotificationSettingsPresenter].
     */
    class MetroFactory private constructor(
        private val classId: Int,
        val matrixClient: InstanceFactory<*>,
        val analyticsService: Provider<*>,
        val versionFormatter: Factory<*>,
        val snackbarDispatcher: Provider<*>,
        val showDeveloperSettingsProvider: Factory<*>,
        val featureFlagService: Provider<*>,
        val locationService: Provider<*>,
        val sessionStore: Provider<*>,
        val matrixClientProvider: Provider<*>,
        val appPreferencesStore: Provider<*>,
        val userStatusPresenter: Provider<*>,
        val preferencesAccountPresenter: Provider<*>,
        val lockScreenService: Provider<*>,
        val sessionCoroutineScope: Provider<*>,
    ) : Factory<Any> {
        /**
         * Sets the selector to 0. Five slots are narrowed here to specific MetroFactory types, and
         * invoke casts those slots back to the same types. Because the primary constructor is
         * private, this constructor and the one below are the only ways to set the selector, so
         * those casts succeed. Overload resolution separates the two constructors by their
         * parameter types: here the first parameter is an InstanceFactory, while below it is a
         * DefaultAudioFocus.MetroFactory.
         */
        constructor(
            matrixClient: InstanceFactory<*>,
            analyticsService: Provider<*>,
            versionFormatter: DefaultLogoutUseCase.MetroFactory,
            snackbarDispatcher: Provider<*>,
            showDeveloperSettingsProvider: DefaultPermalinkSessionResolver.MetroFactory,
            featureFlagService: Provider<*>,
            locationService: Provider<*>,
            sessionStore: Provider<*>,
            matrixClientProvider: Provider<*>,
            appPreferencesStore: DateFormatterTime.MetroFactory,
            userStatusPresenter: SendQueues.MetroFactory,
            preferencesAccountPresenter: RoomListDataSource.MetroFactory,
            lockScreenService: Provider<*>,
            sessionCoroutineScope: DefaultAudioFocus.MetroFactory,
        ) : this(
            classId = 0,
            matrixClient = matrixClient,
            analyticsService = analyticsService,
            versionFormatter = versionFormatter,
            snackbarDispatcher = snackbarDispatcher,
            showDeveloperSettingsProvider = showDeveloperSettingsProvider,
            featureFlagService = featureFlagService,
            locationService = locationService,
            sessionStore = sessionStore,
            matrixClientProvider = matrixClientProvider,
            appPreferencesStore = appPreferencesStore,
            userStatusPresenter = userStatusPresenter,
            preferencesAccountPresenter = preferencesAccountPresenter,
            lockScreenService = lockScreenService,
            sessionCoroutineScope = sessionCoroutineScope,
        )

        /**
         * Sets the selector to 1. The parameter order differs from the constructor above, and the
         * named arguments place each value into a slot whose name is unrelated to its content. For
         * example, the analyticsService slot receives the provider that invoke later casts to
         * RustNotificationSettingsService. Both versionFormatter and showDeveloperSettingsProvider
         * take a DefaultIntentProvider.MetroFactory here.
         */
        constructor(
            analyticsService: DefaultAudioFocus.MetroFactory,
            snackbarDispatcher: Provider<*>,
            matrixClient: InstanceFactory<*>,
            featureFlagService: Provider<*>,
            locationService: Provider<*>,
            sessionStore: Provider<*>,
            matrixClientProvider: DateFormatterTime.MetroFactory,
            appPreferencesStore: Provider<*>,
            versionFormatter: DefaultIntentProvider.MetroFactory,
            showDeveloperSettingsProvider: DefaultIntentProvider.MetroFactory,
            lockScreenService: DefaultTestPush.MetroFactory,
            sessionCoroutineScope: DefaultAudioFocus.MetroFactory,
            userStatusPresenter: Provider<*>,
            preferencesAccountPresenter: Provider<*>,
        ) : this(
            classId = 1,
            matrixClient = matrixClient,
            analyticsService = analyticsService,
            versionFormatter = versionFormatter,
            snackbarDispatcher = snackbarDispatcher,
            showDeveloperSettingsProvider = showDeveloperSettingsProvider,
            featureFlagService = featureFlagService,
            locationService = locationService,
            sessionStore = sessionStore,
            matrixClientProvider = matrixClientProvider,
            appPreferencesStore = appPreferencesStore,
            userStatusPresenter = userStatusPresenter,
            preferencesAccountPresenter = preferencesAccountPresenter,
            lockScreenService = lockScreenService,
            sessionCoroutineScope = sessionCoroutineScope,
        )

        /**
         * Invokes every slot exactly once, in the fixed order written below, before constructing
         * the presenter, so any side effects of the providers happen in that order. Nothing is
         * cached here. Each call constructs a new presenter, and whether the providers return
         * shared instances is left to them. Any provider whose result is not of the cast type
         * raises ClassCastException, and the presenter is then not built.
         */
        override fun invoke(): Any {
            // Only the values 0 and 1 can reach this point, because only the two public
            // constructors set the selector. The else branch is therefore the classId 1 case.
            when (classId) {
                0 -> {
                    // Each as below is a checked cast: a mismatched provider result throws at this
                    // point rather than later inside the presenter.
                    val client = matrixClient.invoke() as RustMatrixClient
                    val analytics = analyticsService.invoke() as AnalyticsService
                    // The slot is declared as Factory<*>, so it must first be cast back to the
                    // MetroFactory type that the classId 0 constructor required before it can be
                    // invoked. The value it produces is then cast to RetrofitFactory.
                    val retrofitFactory = (versionFormatter as DefaultLogoutUseCase.MetroFactory).invoke() as RetrofitFactory
                    val snackbar = snackbarDispatcher.invoke() as SnackbarDispatcher
                    // Follows the same two-step pattern: the
                    // DefaultPermalinkSessionResolver.MetroFactory stored in this slot is expected
                    // to yield a RoomSyncSubscriber.
                    val roomSyncSubscriber =
                        (showDeveloperSettingsProvider as DefaultPermalinkSessionResolver.MetroFactory).invoke() as RoomSyncSubscriber
                    val featureFlags = featureFlagService.invoke() as DefaultFeatureFlagService
                    val location = locationService.invoke() as DefaultLocationService
                    val databaseSessionStore = sessionStore.invoke() as DatabaseSessionStore
                    val clientProvider = matrixClientProvider.invoke() as MatrixClientProvider
                    val preferencesStore = appPreferencesStore.invoke() as DefaultAppPreferencesStore
                    // Casting to Presenter<*> checks only that the object is a Presenter, because
                    // the type argument is erased at runtime. A presenter of the wrong state type
                    // therefore passes this check.
                    val userStatus = (userStatusPresenter as SendQueues.MetroFactory).invoke() as Presenter<*>
                    val accountPresenter = (preferencesAccountPresenter as RoomListDataSource.MetroFactory).invoke() as Presenter<*>
                    val lockScreen = lockScreenService.invoke() as DefaultLockScreenService
                    // In both branches this slot holds a DefaultAudioFocus.MetroFactory, but it is
                    // invoked through the generic Provider interface and its result is cast to
                    // CoroutineScope.
                    val scope = sessionCoroutineScope.invoke() as CoroutineScope
                    // The arguments are positional, so their order must match the
                    // RoomDetailsPresenter constructor exactly. Reordering the locals above has no
                    // effect, but reordering this list would feed values to the wrong parameters.
                    return RoomDetailsPresenter(
                        client,
                        analytics,
                        retrofitFactory,
                        snackbar,
                        roomSyncSubscriber,
                        featureFlags,
                        location,
                        databaseSessionStore,
                        clientProvider,
                        preferencesStore,
                        userStatus,
                        accountPresenter,
                        lockScreen,
                        scope,
                    )
                }
                else -> {
                    // In this branch the slots are read under their classId 1 meanings. For
                    // example, analyticsService supplies the notification settings service and
                    // snackbarDispatcher supplies the push store factory.
                    val notificationSettingsService = analyticsService.invoke() as RustNotificationSettingsService
                    val userPushStoreFactory = snackbarDispatcher.invoke() as DefaultUserPushStoreFactory
                    val client = matrixClient.invoke() as RustMatrixClient
                    val pushService = featureFlagService.invoke() as DefaultPushService
                    val systemNotificationsEnabledProvider = locationService.invoke() as DefaultSystemNotificationsEnabledProvider
                    // The sessionStore slot here yields a presenter, which is checked only as a
                    // Presenter for the reason given above.
                    val presenter = sessionStore.invoke() as Presenter<*>
                    val preferencesStore = matrixClientProvider.invoke() as DefaultAppPreferencesStore
                    val notificationChannels = appPreferencesStore.invoke() as NotificationChannels
                    // This slot and the next share the DefaultIntentProvider.MetroFactory type, so
                    // both factory casts succeed. Their products are checked separately, against
                    // RetrofitFactory here and against AssetHelper on the next line.
                    val retrofitFactory = (versionFormatter as DefaultIntentProvider.MetroFactory).invoke() as RetrofitFactory
                    val assetHelper = (showDeveloperSettingsProvider as DefaultIntentProvider.MetroFactory).invoke() as AssetHelper
                    val stringProvider = lockScreenService.invoke() as AndroidStringProvider
                    val scope = sessionCoroutineScope.invoke() as CoroutineScope
                    // The two slots named after presenters supply plain services in this branch: a
                    // DefaultFeatureFlagService here and CoroutineDispatchers on the next line.
                    val featureFlags = userStatusPresenter.invoke() as DefaultFeatureFlagService
                    val dispatchers = preferencesAccountPresenter.invoke() as CoroutineDispatchers
                    // The arguments are positional, in the order NotificationSettingsPresenter
                    // declares its parameters. This order differs from the order in which the
                    // slots were resolved above.
                    return NotificationSettingsPresenter(
                        notificationSettingsService,
                        userPushStoreFactory,
                        client,
                        pushService,
                        systemNotificationsEnabledProvider,
                        presenter,
                        preferencesStore,
                        notificationChannels,
                        retrofitFactory,
                        assetHelper,
                        stringProvider,
                        scope,
                        featureFlags,
                        dispatchers,
                    )
                }
            }
        }
    }
}
