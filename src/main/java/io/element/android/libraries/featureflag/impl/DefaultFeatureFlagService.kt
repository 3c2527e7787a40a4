package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta

/** Tells whether a feature is on, from the [providers] (the user's settings) and the build's own values ([staticProviders]). */
class DefaultFeatureFlagService(
    private val providers: Set<FeatureFlagProvider>,
    private val buildMeta: BuildMeta,
    private val staticProviders: Set<FeatureFlagProvider>,
) {
    /** Whether [feature] is on: the value of the provider of highest priority that sets it, else off. */
    fun isFeatureEnabled(feature: String): Boolean =
        (providers + staticProviders).sortedByDescending { it.priority }.firstNotNullOfOrNull { it.valueOf(feature) } ?: false
}
