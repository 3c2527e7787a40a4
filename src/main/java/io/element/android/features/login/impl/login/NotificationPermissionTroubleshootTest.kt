package io.element.android.features.login.impl.login

import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest

/** Notification troubleshoot test of the notification permission; holds the values it checks with. */
class NotificationPermissionTroubleshootTest(
    private val permissionStateProvider: Any?,
    private val sdkIntProvider: Any?,
    private val permissionActions: Any?,
    private val stringProvider: Any?,
) : NotificationTroubleshootTest
