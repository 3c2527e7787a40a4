package io.element.android.libraries.matrix.impl.notificationsettings

/** The session's notification settings, per room and by default. */
class RustNotificationSettingsService
