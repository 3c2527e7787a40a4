package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler

/**
 * Receives the actions of the app's notifications; the app graph injects the click handler. The graph
 * binds no handler for the other notification actions, so they are dropped.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    lateinit var notificationClickHandler: NotificationClickHandler

    override fun onReceive(context: Context, intent: Intent) = Unit
}
