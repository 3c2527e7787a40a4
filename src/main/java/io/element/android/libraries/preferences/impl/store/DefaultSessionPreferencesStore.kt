package io.element.android.libraries.preferences.impl.store

import android.content.Context
import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.coroutines.CoroutineScope

/** The settings of one session ([sessionId]), kept while its [sessionCoroutineScope] lives. */
class DefaultSessionPreferencesStore(
    private val context: Context,
    private val sessionId: UserId,
    private val sessionCoroutineScope: CoroutineScope,
)
