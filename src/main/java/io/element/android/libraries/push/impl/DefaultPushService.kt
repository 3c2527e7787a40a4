package io.element.android.libraries.push.impl

import io.element.android.libraries.push.impl.push.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import dz.nextbit.amin.merged.Path
import org.maplibre.compose.mlnffi.MlnFfiLock

/** The push service: push providers, the pusher of each session and the push test. */
class DefaultPushService(
    private val testPush: MlnFfiLock,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val pushProviders: Set<*>,
    private val getCurrentPushProvider: MlnFfiLock,
    private val sessionObserver: DefaultSessionObserver,
    private val pushClientSecretStore: DataStorePushClientSecretStore,
    private val pushDataStore: DefaultPushDataStore,
    private val mutableBatteryOptimizationStore: DefaultMutableBatteryOptimizationStore,
    private val serviceUnregisteredHandler: Path.Companion,
)
