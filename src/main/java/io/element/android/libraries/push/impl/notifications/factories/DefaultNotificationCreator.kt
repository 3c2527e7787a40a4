package io.element.android.libraries.push.impl.notifications.factories

import android.content.Context
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.troubleshoot.DefaultNotificationBitmapLoader
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Builds the Android notifications; part10 to part14 are the graph's notification helpers (DefaultAcceptInvite factory ids 10 to 14). */
class DefaultNotificationCreator(
    private val context: Context,
    private val notificationChannels: DefaultNotificationChannels,
    private val stringProvider: AndroidStringProvider,
    private val buildMeta: BuildMeta,
    private val part10: Any,
    private val part12: Any,
    private val part13: Any,
    private val bitmapLoader: DefaultNotificationBitmapLoader,
    private val part11: Any,
    private val part14: Any,
)
