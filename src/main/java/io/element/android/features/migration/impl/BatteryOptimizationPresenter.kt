package io.element.android.features.migration.impl

import io.element.android.libraries.network.DefaultBatteryOptimization
import io.element.android.libraries.push.impl.store.DefaultPushDataStore

/** Presenter of the room list's battery optimization notice: holds the push store, the notice's store and the check. */
class BatteryOptimizationPresenter(
    private val pushDataStore: DefaultPushDataStore,
    private val batteryOptimizationStore: Any?,
    private val batteryOptimization: DefaultBatteryOptimization,
)
