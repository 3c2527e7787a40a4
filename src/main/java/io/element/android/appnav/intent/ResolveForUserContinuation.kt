package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.matrix.rustcomponents.sdk.getDmRoom

/**
 * resolveForUser: of [sessionIds] (the signed-in sessions), the first whose client, restored when needed, has a
 * direct chat with [userIdentifier], else the first one restored, wrapped in a [UserId]; null when none is.
 */
suspend fun RealDiskCache.RealEditor.resolveForUser(userIdentifier: UserId, sessionIds: List<String>): UserId? {
    var savedValue: String? = null
    val iterator = sessionIds.iterator()
    while (iterator.hasNext()) {
        val sessionId = iterator.next()
        val client: RustMatrixClient = (editor as MatrixClientProvider).getOrRestore(sessionId).getOrNull() ?: continue
        if (client.client.getDmRoom(userIdentifier.value) != null) return UserId(sessionId)
        if (savedValue == null) savedValue = sessionId
    }
    // A null id yields null rather than a UserId.
    val userId = savedValue
    return if (userId != null) UserId(userId) else null
}
