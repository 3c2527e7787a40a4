package io.element.android.libraries.permissions.impl

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** Remembers, per permission, whether the app asked for it already and whether the user denied it. */
class DefaultPermissionsStore(private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory)
