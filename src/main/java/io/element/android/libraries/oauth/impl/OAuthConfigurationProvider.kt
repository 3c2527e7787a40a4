package io.element.android.libraries.oauth.impl

import io.element.android.libraries.core.meta.BuildMeta

/** What the app tells an OAuth server about itself: its name, and the redirect URL that [redirectUrlProvider] gives. */
class OAuthConfigurationProvider(
    private val buildMeta: BuildMeta,
    private val redirectUrlProvider: Any,
)
