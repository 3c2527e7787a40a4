package io.element.android.libraries.push.impl.notifications

import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import kotlinx.coroutines.CoroutineScope

/** Keeps the shown notifications in step with the events received and the screen the user is on. */
class DefaultNotificationDrawerManager(
    private val notificationDisplayer: DefaultNotificationDisplayer,
    private val notificationRenderer: RoomSyncSubscriber,
    private val appNavigationStateService: DefaultAppNavigationStateService,
    private val coroutineScope: CoroutineScope,
    private val matrixClientProvider: MatrixClientProvider,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val activeNotificationsProvider: DefaultActiveNotificationsProvider,
    private val lockScreenService: DefaultLockScreenService,
    private val sessionObserver: DefaultSessionObserver,
)
