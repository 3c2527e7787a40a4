/*
 * Holds a session preferences store factory and the feature-flag service as public constructor
 * properties, and defines no methods of its own.
 */
package io.element.android.libraries.mediaupload.impl

import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory

class DefaultMediaOptimizationConfigProviderFactory(
    val sessionPreferencesStoreFactory: DefaultSessionPreferencesStoreFactory,
    val featureFlagService: DefaultFeatureFlagService,
)
