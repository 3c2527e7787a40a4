package io.element.android.libraries.preferences.impl.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/**
 * Makes the app's preference stores, one file per name under files/datastore. DataStore allows one
 * live instance per file, so a name asked for twice gets the same store.
 */
class DefaultPreferencesDataStoreFactory(private val context: Context) {
    private val stores = mutableMapOf<String, DataStore<Preferences>>()

    fun create(name: String): DataStore<Preferences> = synchronized(stores) {
        stores.getOrPut(name) {
            PreferenceDataStoreFactory.create { File(context.filesDir, "datastore/$name.preferences_pb") }
        }
    }
}
