package io.element.android.features.login.impl.screens.aminregister

/** The app's own account provider. */
object AminConfig {
    /** The provider's title, kept in the account-provider history after a registration. */
    const val PROVIDER_TITLE = "chat.example"
}
