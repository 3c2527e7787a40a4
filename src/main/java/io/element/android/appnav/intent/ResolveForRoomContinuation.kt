package io.element.android.appnav.intent

import coil3.disk.RealDiskCache
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import org.matrix.rustcomponents.sdk.rooms

/**
 * resolveForRoom: the first of [list] (the signed-in sessions) whose client, restored when needed, is in the room
 * [roomIdOrAlias] names, wrapped in a [UserId]; null when none is.
 */
suspend fun RealDiskCache.RealEditor.resolveForRoom(roomIdOrAlias: RoomIdOrAlias, list: List<String>): UserId? {
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val savedItem = iterator.next()
        val savedValue = (editor as MatrixClientProvider).getOrRestore(savedItem).getOrNull() ?: continue
        if (savedValue.client.rooms().any { it.roomId == roomIdOrAlias.identifier || it.canonicalAlias == roomIdOrAlias.identifier }) {
            // A null id produces null instead of a UserId.
            val userId = savedItem as String?
            return if (userId != null) UserId(userId) else null
        }
    }
    return null
}
