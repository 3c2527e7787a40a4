package io.element.android.features.call.impl.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.element.android.features.invite.impl.RingingCallNotificationCreator
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import kotlinx.coroutines.CoroutineScope

/** Keeps the incoming or ongoing call: rings for it, shows its notification and ends it. */
class DefaultActiveCallManager(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val callNotificationEventResolver: Any,
    private val ringingCallNotificationCreator: RingingCallNotificationCreator,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val matrixClientProvider: MatrixClientProvider,
    private val currentCallService: DefaultCurrentCallService,
    private val appForegroundStateService: Any,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val systemClock: Any,
)
