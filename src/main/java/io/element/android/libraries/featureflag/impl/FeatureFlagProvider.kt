package io.element.android.libraries.featureflag.impl

/** A source of feature flag values; the providers of higher priority win. */
interface FeatureFlagProvider {
    val priority: Int

    /** The value of [feature], or null when this provider does not set it. */
    fun valueOf(feature: String): Boolean? = null
}
