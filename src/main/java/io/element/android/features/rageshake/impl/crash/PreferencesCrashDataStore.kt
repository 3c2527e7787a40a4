/*
 * Keeps one crash text in its own preferences data store. A new write replaces the previous text,
 * and a reset removes the key.
 */
package io.element.android.features.rageshake.impl.crash

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.first

/** The last crash's text, kept until the user has seen it. */
class PreferencesCrashDataStore(factory: DefaultPreferencesDataStoreFactory) {
    private val store = factory.create("crash")
    private val key = stringPreferencesKey("crash_data")

    suspend fun setCrashData(crashData: String) {
        store.edit { it[key] = crashData }
    }

    /**
     * Reads one snapshot of the store. A missing key gives an empty string rather than null.
     */
    suspend fun crashInfo(): String = store.data.first()[key].orEmpty()

    suspend fun resetAppHasCrashed() {
        // Removes the key rather than writing a blank value, so the next read falls back to
        // orEmpty.
        store.edit { it.remove(key) }
    }
}
