package io.element.android.libraries.preferences.impl.store

import io.element.android.libraries.core.meta.BuildMeta

/** The app-wide settings (developer mode, theme, ...), in the preference store that [preferencesDataStoreFactory] makes. */
class DefaultAppPreferencesStore(
    private val buildMeta: BuildMeta,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
