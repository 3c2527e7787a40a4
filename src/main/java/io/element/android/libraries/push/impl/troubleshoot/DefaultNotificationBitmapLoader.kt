package io.element.android.libraries.push.impl.troubleshoot

import android.content.Context

/**
 * Loads the avatars and images that notifications show. Built by IgnoredUsersTest.MetroFactory and
 * named after the graph field that holds it (defaultNotificationBitmapLoaderProvider).
 */
class DefaultNotificationBitmapLoader(
    private val context: Context,
    private val sdkIntProvider: Any,
    private val imageLoaderProvider: Any,
)
