package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** A room the session's user has joined, in the session of [matrixClient]. */
class JoinedRustRoom(override val roomId: RoomId, val matrixClient: RustMatrixClient) : BaseRoom {
    /** The room as the SDK's base room, which its settings change. */
    val baseRoom: JoinedRustRoom get() = this

    /** Whether the user marked the room as a favourite. */
    var isFavorite: Boolean = false
        private set

    fun setIsFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }
}
