/*
 * Holds the client, analytics, snackbar, sync, feature flag, location, session store, preferences,
 * lock screen and coroutine scope dependencies it is built with, plus two other presenters, and a
 * room that is assigned after construction. Callers must set room before reading it, because
 * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
 * Factory.Impl gets each presenter by invoking its provider and casting the result. A provider
 * that yields anything else therefore fails at create time, not at wiring time.
 */
package io.element.android.features.roomdetails.impl

import io.element.android.features.securityandprivacy.api.SecurityAndPrivacyPermissions
import dev.zacsweers.metro.Provider
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

/** Presenter of the settings root screen, built by `PreferencesRootPresenter.MetroFactory` (classId 0). */
class RoomDetailsPresenter(
    private val matrixClient: RustMatrixClient,
    private val analyticsService: AnalyticsService,
    private val versionFormatter: RetrofitFactory,
    private val snackbarDispatcher: SnackbarDispatcher,
    private val roomSyncSubscriber: RoomSyncSubscriber,
    private val featureFlagService: DefaultFeatureFlagService,
    private val locationService: DefaultLocationService,
    private val sessionStore: DatabaseSessionStore,
    private val matrixClientProvider: MatrixClientProvider,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val userStatusPresenter: Presenter<*>,
    private val accountPresenter: Presenter<*>,
    private val lockScreenService: DefaultLockScreenService,
    private val sessionCoroutineScope: CoroutineScope,
) {
    /** The room whose details show. */
    lateinit var room: BaseRoom

    /**
     * Lets callers obtain a presenter without knowing how its dependencies are supplied; Impl
     * below fulfils it through a provider.
     */
    interface Factory {
        /**
         * Whether each call returns a fresh presenter or a shared one depends on the provider
         * behind Impl, not on this interface.
         */
        fun create(): RoomDetailsPresenter

        /** Takes each new [RoomDetailsPresenter] from [delegateFactory]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            /**
             * The provider is typed Provider<*>, so this cast is unchecked at compile time; any
             * other value throws ClassCastException here, and so does null, since the target type
             * is non-null.
             */
            override fun create(): RoomDetailsPresenter = delegateFactory.invoke() as RoomDetailsPresenter
        }
    }

    /** What the user may change in the room's settings. */
    data class Permissions(val securityAndPrivacyPermissions: SecurityAndPrivacyPermissions)
}
