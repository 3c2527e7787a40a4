package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** Flag values that the user set in the developer settings, kept in a preference store; only builds other than release read them. */
class PreferencesFeatureFlagProvider(
    private val buildMeta: BuildMeta,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
) : FeatureFlagProvider {
    override val priority = 100
}
