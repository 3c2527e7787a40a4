package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta

/** Tells whether a feature is on, from the [providers] (the user's settings) and the build's own values ([staticProviders]). */
class DefaultFeatureFlagService(
    private val providers: Set<FeatureFlagProvider>,
    private val buildMeta: BuildMeta,
    private val staticProviders: Set<FeatureFlagProvider>,
)
