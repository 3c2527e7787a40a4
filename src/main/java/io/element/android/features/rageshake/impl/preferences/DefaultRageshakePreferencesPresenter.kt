package io.element.android.features.rageshake.impl.preferences

import io.element.android.libraries.oauth.impl.RageshakeDataStore

/** Presenter of the rageshake preferences; holds the rage shake, its data store and the feature availability. */
class DefaultRageshakePreferencesPresenter(
    private val rageShake: Any?,
    val rageshakeDataStore: RageshakeDataStore,
    private val rageshakeFeatureAvailability: Any?,
)
