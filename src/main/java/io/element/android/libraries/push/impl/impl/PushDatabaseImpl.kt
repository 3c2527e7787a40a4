package io.element.android.libraries.push.impl.impl

import android.content.Context

/** The push database (push history and push data), opened on the application context. */
class PushDatabaseImpl(
    private val context: Context,
)
