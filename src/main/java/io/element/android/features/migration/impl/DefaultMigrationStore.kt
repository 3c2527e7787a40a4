package io.element.android.features.migration.impl

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.first

/** Keeps the order of the last start-up migration applied; -1 until the first start ran them. */
class DefaultMigrationStore(factory: DefaultPreferencesDataStoreFactory, classId: Int) {
    private val store = factory.create("migration")
    private val key = intPreferencesKey("last_applied_migration")

    suspend fun lastAppliedMigration(): Int = store.data.first()[key] ?: -1

    suspend fun setLastAppliedMigration(order: Int) {
        store.edit { it[key] = order }
    }
}
