package io.element.android.libraries.push.impl.notifications.conversations

import android.content.Context
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.push.impl.troubleshoot.DefaultNotificationBitmapLoader
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.x.intent.DefaultIntentProvider
import kotlinx.coroutines.CoroutineScope

/** Publishes the rooms with notifications as conversation shortcuts. */
class DefaultNotificationConversationService(
    private val context: Context,
    private val intentProvider: DefaultIntentProvider,
    private val bitmapLoader: DefaultNotificationBitmapLoader,
    private val matrixClientProvider: MatrixClientProvider,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val lockScreenService: DefaultLockScreenService,
    private val sessionObserver: DefaultSessionObserver,
    private val coroutineScope: CoroutineScope,
)
