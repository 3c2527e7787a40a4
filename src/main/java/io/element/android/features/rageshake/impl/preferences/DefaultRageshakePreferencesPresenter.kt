package io.element.android.features.rageshake.impl.preferences

/** Presenter of the rageshake preferences; holds the rage shake, its data store and the feature availability. */
class DefaultRageshakePreferencesPresenter(
    private val rageShake: Any?,
    private val rageshakeDataStore: Any?,
    private val rageshakeFeatureAvailability: Any?,
)
