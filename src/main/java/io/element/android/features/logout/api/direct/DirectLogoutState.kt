package io.element.android.features.logout.api.direct

import io.element.android.libraries.architecture.AsyncAction

/**
 * Signing out straight away, without the sign-out screen: [logoutAction] is Confirming while the user is asked,
 * then Loading, and Failure if it failed. [onLogout] signs out, [onDismiss] leaves it.
 */
data class DirectLogoutState(
    val logoutAction: AsyncAction<Unit>,
    val onLogout: () -> Unit,
    val onDismiss: () -> Unit,
)
