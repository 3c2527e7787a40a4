package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import io.element.android.libraries.matrix.api.MatrixClientProvider

/**
 * restoreClients: restores the client of each session of [collection] (the stored sessions), one after the other,
 * so that links and notifications find them ready; a session whose client cannot be restored is passed over.
 */
suspend fun RealDiskCache.RealEditor.restoreClients(collection: Collection<String>) {
    val iterator = collection.iterator()
    while (iterator.hasNext()) {
        val userIdentifier = iterator.next()
        (editor as MatrixClientProvider).getOrRestore(userIdentifier)
    }
}
