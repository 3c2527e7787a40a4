package io.element.android.libraries.preferences.impl.store

import android.content.Context
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/** Makes the settings store of each session, one per session; a session's store goes when [sessionObserver] tells it ended. */
class DefaultSessionPreferencesStoreFactory(
    private val context: Context,
    private val sessionObserver: DefaultSessionObserver,
) {
    private val stores = ConcurrentHashMap<UserId, DefaultSessionPreferencesStore>()

    fun get(sessionId: UserId, sessionCoroutineScope: CoroutineScope): DefaultSessionPreferencesStore =
        stores.getOrPut(sessionId) { DefaultSessionPreferencesStore(context, sessionId, sessionCoroutineScope) }
}
