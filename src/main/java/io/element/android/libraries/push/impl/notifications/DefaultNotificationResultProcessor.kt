package io.element.android.libraries.push.impl.notifications

import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.push.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.Dispatcher

/** Handles the outcome of resolving a push: the notification to show, a call to ring, or the fallback. */
class DefaultNotificationResultProcessor(
    private val pushHistoryService: PushHistoryService,
    private val mutableBatteryOptimizationStore: DefaultMutableBatteryOptimizationStore,
    private val fallbackNotificationFactory: FallbackNotificationFactory,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val notificationHelpers: Dispatcher,
    private val onNotifiableEventReceived: DefaultOnNotifiableEventReceived,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint,
    private val notificationChannels: NotificationChannels,
    private val appCoroutineScope: CoroutineScope,
)
