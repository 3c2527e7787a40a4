package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.RoomId

/** A room of the session, joined or not. */
interface BaseRoom {
    val roomId: RoomId
}
