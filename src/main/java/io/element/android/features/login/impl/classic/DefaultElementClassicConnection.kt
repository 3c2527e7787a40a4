package io.element.android.features.login.impl.classic

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.coroutines.CoroutineScope

/** Connection to the classic app, to sign in with its account; no classic app runs beside this one. */
class DefaultElementClassicConnection(
    private val classicAppAccess: Any?,
    private val appCoroutineScope: CoroutineScope,
    private val authenticationService: RustMatrixAuthenticationService,
    private val clientBuilderProvider: Any?,
    private val dispatchers: CoroutineDispatchers,
)
