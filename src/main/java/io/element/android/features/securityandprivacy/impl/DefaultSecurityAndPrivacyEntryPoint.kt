package io.element.android.features.securityandprivacy.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the security and privacy flow. */
class DefaultSecurityAndPrivacyEntryPoint {
    /** Builds a new [DefaultSecurityAndPrivacyEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultSecurityAndPrivacyEntryPoint()
    }
}
