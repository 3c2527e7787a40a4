package io.element.android.features.logout.impl

import coil3.ComponentRegistry
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.migration.impl.migrations.AppMigration
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope

/** Signs the current session out: the session store knows which one, the client provider gives its client. */
class DefaultLogoutUseCase(
    private val sessionStore: DatabaseSessionStore,
    private val matrixClientProvider: MatrixClientProvider,
) {
    /** Factory shared by bindings of two dependencies; [classId] picks what [invoke] builds from [first] and [second]. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        @JvmField var third: Provider<*>? = null

        /** The QR code scan presenter's factory: three providers. */
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>) : this(first, second, -1) {
            this.third = third
        }

        override fun invoke(): Any = when (classId) {
            -1 -> LoginModePresenter(first(), second(), third!!(), null, 6)
            1 -> AppForegroundSessionHandler(first(), second())
            2 -> AnalyticsOptInPresenter(first.cast(), second.cast())
            3 -> AnalyticsPreferencesPresenter(first(), second.cast())
            5 -> RoomListRoomSummaryFactory(first(), second())
            7 -> SignedOutPresenter(first.cast<PreferencesLockScreenStore>(), 7)
            8 -> PreferencesLockScreenStore(first.cast())
            9 -> PinUnlockHelper(first(), second())
            10 -> DefaultAccountProviderAccessControl(first.cast(), second())
            11 -> SaveAccountProviderToHistory(first.cast(), second.cast())
            12 -> LocalNetworkPermissionGate(first(), second())
            13 -> AnalyticsSettingsPresenter(first.cast(), second.cast())
            14, 26 -> RetrofitFactory(first(), second())
            in 20..24 -> SessionDataMigration(MIGRATION_ORDERS[classId - 20], first.cast(), second())
            25 -> SignedOutPresenter(first.cast<DefaultAppPreferencesStore>(), second.cast<CoroutineScope>())
            27 -> SignedOutPresenter(first.cast<RustEncryptionService>(), second.cast<BuildMeta>())
            28 -> ComponentRegistry.Builder(first(), second())
            29 -> FileViewerHelpers(first(), second())
            else -> error("DefaultLogoutUseCase.MetroFactory: no binding for classId $classId")
        }
    }
}

/** The places of the session migrations (ids 20 to 24) in the start-up migration sequence. */
private val MIGRATION_ORDERS = intArrayOf(2, 4, 7, 8, 9)

/** Follows the app going to the foreground and back, for the sessions the cache holds. */
class AppForegroundSessionHandler(@JvmField val matrixSessionCache: Any?, @JvmField val appForegroundStateService: Any?)

/** The analytics choice shown in the settings: the analytics service and the build it is for. */
class AnalyticsPreferencesPresenter(@JvmField val analyticsService: Any?, @JvmField val buildMeta: BuildMeta)

/** Whether an account provider may be used: any in a plain build, the enterprise service's in an enterprise one. */
class DefaultAccountProviderAccessControl(@JvmField val isEnterpriseBuild: Boolean, @JvmField val enterpriseService: Any?)

/** Asks for the local-network permission where the app needs it. */
class LocalNetworkPermissionGate(@JvmField val localNetworkPermissionAdvisor: Any?, @JvmField val permissionsPresenterFactory: Any?)

/** Checks an entered PIN or biometric unlock against the pin code manager and the biometric manager. */
class PinUnlockHelper(@JvmField val biometricManager: Any?, @JvmField val pinCodeManager: Any?)

/** Makes the room list's room summaries: their dates and latest-event lines. */
class RoomListRoomSummaryFactory(@JvmField val dateFormatter: Any?, @JvmField val latestEventFormatter: Any?)

/** The clipboard and toast helpers that the file viewer copies and tells with. */
class FileViewerHelpers(@JvmField val clipboardHelper: Any?, @JvmField val toastHelper: Any?)

/**
 * A start-up migration of the stored sessions' data, [order] in the migration sequence: [sessionStore] holds the
 * sessions, [target] what it migrates for them. The data this app stores is already in the shape these steps lead to,
 * so running one changes nothing; it only takes its place in the sequence.
 */
class SessionDataMigration(
    override val order: Int,
    @JvmField val sessionStore: DatabaseSessionStore,
    @JvmField val target: Any?,
) : AppMigration {
    override suspend fun migrate(isFreshInstall: Boolean) = Unit
}
