/*
 * Holds the application Context only; declares no methods of its own.
 */
package io.element.android.libraries.push.impl.push

import android.content.Context

class DefaultFetchPushForegroundServiceManager(
    private val context: Context,
)
