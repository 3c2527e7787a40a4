/*
 * Wraps the push data store; declares no methods of its own.
 */
package io.element.android.libraries.push.impl.push

import io.element.android.libraries.push.impl.store.DefaultPushDataStore

class DefaultMutableBatteryOptimizationStore(
    private val pushDataStore: DefaultPushDataStore,
)
