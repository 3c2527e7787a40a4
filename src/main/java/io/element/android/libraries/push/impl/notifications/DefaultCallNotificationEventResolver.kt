/*
 * Declares a call notification resolver that holds a string provider, the app foreground state
 * service and the Matrix client provider; no behaviour is declared here.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class DefaultCallNotificationEventResolver(
    private val stringProvider: AndroidStringProvider,
    private val appForegroundStateService: DefaultAppForegroundStateService,
    private val clientProvider: MatrixClientProvider,
)
