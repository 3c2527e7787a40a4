package io.element.android.libraries.push.impl.notifications.channels

/** The app's notification channels, as the notification settings and result processor see them. */
interface NotificationChannels
