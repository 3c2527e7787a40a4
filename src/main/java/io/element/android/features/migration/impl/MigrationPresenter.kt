package io.element.android.features.migration.impl

import io.element.android.libraries.oauth.impl.RageshakeDataStore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModePresenter
import io.element.android.features.rageshake.impl.preferences.DefaultRageshakePreferencesPresenter
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider
import io.element.android.features.migration.api.MigrationState
import io.element.android.features.migration.impl.migrations.AppMigration
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.network.DefaultBatteryOptimization
import io.element.android.libraries.network.UserListDataSource
import io.element.android.libraries.permissions.impl.localnetwork.DefaultLocalNetworkPermissionAdvisor
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.withContext

/**
 * Runs, in order, the start-up migrations newer than the last one applied and stores each one as
 * applied; on a fresh install they all run with isFreshInstall set.
 */
class MigrationPresenter(
    private val migrationStore: DefaultMigrationStore,
    private val migrations: Set<AppMigration>,
    private val dispatchers: CoroutineDispatchers,
) : Presenter<MigrationState> {
    @Composable
    override fun present(): MigrationState {
        val migrationAction = remember { mutableStateOf<AsyncData<Unit>>(AsyncData.Uninitialized) }
        LaunchedEffect(Unit) {
            migrationAction.value = AsyncData.Loading()
            migrationAction.value = runCatching { withContext(dispatchers.io) { migrate() } }
                .fold({ AsyncData.Success(Unit) }, { AsyncData.Failure(it) })
        }
        return MigrationState(migrationAction.value)
    }

    /** Applies the pending migrations; returns how many ran. */
    suspend fun migrate(): Int {
        val last = migrationStore.lastAppliedMigration()
        val pending = migrations.filter { it.order > last }.sortedBy { it.order }
        pending.forEach {
            it.migrate(isFreshInstall = last < 0)
            migrationStore.setLastAppliedMigration(it.order)
        }
        return pending.size
    }

    /**
     * Factory shared by several bindings: [classId] selects what [invoke] builds from the three
     * providers (-1: the feature flag service; 0: this presenter; 2: the enterprise service;
     * 3: the self-verification mode presenter; 4: the global search's user repository; 8: the
     * rageshake preferences presenter; 9: the bug report URL provider; 11: the temporary client
     * factory, holding its three providers; 14: the local network permission advisor; 15: the
     * battery optimization presenter; 16: the push token troubleshoot test; 17: the mention span
     * provider of the space flow graph).
     */
    class MetroFactory private constructor(
        @JvmField val classId: Int,
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
    ) : Factory<Any> {
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, classId: Int) :
            this(classId, first, second, third)

        constructor(featureFlagProviders: Provider<*>, buildMeta: Provider<*>, features: Provider<*>) :
            this(-1, featureFlagProviders, buildMeta, features)

        @Suppress("UNCHECKED_CAST")
        override fun invoke(): Any = when (classId) {
            -1 -> DefaultFeatureFlagService(first() as Set<Nothing>, second() as BuildMeta, third() as Set<Nothing>)
            0 -> MigrationPresenter(first() as DefaultMigrationStore, second() as Set<AppMigration>, third() as CoroutineDispatchers)
            2 -> DefaultEnterpriseService(first() as RoomSyncSubscriber, second() as DefaultJsonProvider, third() as CoroutineDispatchers)
            3 -> ChooseSelfVerificationModePresenter(first(), second(), third())
            4 -> UserRepository(first() as UserListDataSource, second() as CoroutineDispatchers, third() as DefaultJsonProvider)
            8 -> DefaultRageshakePreferencesPresenter(first(), second() as RageshakeDataStore, third())
            9 -> DefaultBugReporterUrlProvider(first(), second() as DefaultEnterpriseService, third() as DatabaseSessionStore)
            11 -> RoomSyncSubscriber(first, second, third)
            14 -> DefaultLocalNetworkPermissionAdvisor(first(), second(), third())
            15 -> BatteryOptimizationPresenter(first() as DefaultPushDataStore, second(), third() as DefaultBatteryOptimization)
            16 -> FirebaseTokenTroubleshootTest(first(), second(), third())
            17 -> MentionSpanProvider(first(), second(), third())
            else -> error("MigrationPresenter.MetroFactory: no binding for classId $classId")
        }
    }
}
