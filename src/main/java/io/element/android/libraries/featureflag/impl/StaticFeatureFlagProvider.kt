package io.element.android.libraries.featureflag.impl

/** The flag values this build ships with. */
class StaticFeatureFlagProvider : FeatureFlagProvider {
    override val priority = 0
}
