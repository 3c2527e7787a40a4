/*
 * Holds a Context and a NotificationManagerCompat; declares no methods of its own.
 */
package io.element.android.libraries.push.impl.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class DefaultNotificationDisplayer(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
)
