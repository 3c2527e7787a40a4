package io.element.android.libraries.featureflag.impl

/** A source of feature flag values; the providers of higher priority win. */
interface FeatureFlagProvider {
    val priority: Int
}
