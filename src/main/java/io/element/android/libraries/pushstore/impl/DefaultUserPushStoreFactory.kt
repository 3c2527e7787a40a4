package io.element.android.libraries.pushstore.impl

import android.content.Context
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** Opens the push settings store of each session. */
class DefaultUserPushStoreFactory(
    private val context: Context,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
