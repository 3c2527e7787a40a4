package io.element.android.features.securityandprivacy.impl.root

import dev.zacsweers.metro.Provider

/** Presenter of the security and privacy screen. */
class SecurityAndPrivacyPresenter(
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(): SecurityAndPrivacyPresenter

        /** Hands [delegateFactory] to each new [SecurityAndPrivacyPresenter]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): SecurityAndPrivacyPresenter = SecurityAndPrivacyPresenter(delegateFactory)
        }
    }
}
