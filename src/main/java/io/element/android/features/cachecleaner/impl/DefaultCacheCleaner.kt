package io.element.android.features.cachecleaner.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Clears the app's cache directory. */
class DefaultCacheCleaner(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
) {
    /** Deletes everything under the cache directory, in the background. */
    fun clearCache() {
        CoroutineScope(dispatchers.io).launch {
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
