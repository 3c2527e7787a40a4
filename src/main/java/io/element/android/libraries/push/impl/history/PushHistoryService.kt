package io.element.android.libraries.push.impl.history

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl

/** Records the pushes received, in the push database. */
class PushHistoryService(
    private val pushDatabase: PushDatabaseImpl,
    private val systemClock: Any,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val context: Context,
)
