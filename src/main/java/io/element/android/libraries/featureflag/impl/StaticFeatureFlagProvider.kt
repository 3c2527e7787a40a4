package io.element.android.libraries.featureflag.impl

/** The flag values this build ships with, given as the system properties `amin.feature.NAME` (`true` or `false`). */
class StaticFeatureFlagProvider : FeatureFlagProvider {
    override val priority = 0

    override fun valueOf(feature: String): Boolean? = System.getProperty("amin.feature.$feature")?.toBooleanStrictOrNull()
}
