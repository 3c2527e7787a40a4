package io.element.android.libraries.pushstore.impl.clientsecret

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** Keeps the push client secret of each session. */
class DataStorePushClientSecretStore(
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
