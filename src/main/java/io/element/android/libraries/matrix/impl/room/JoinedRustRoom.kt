package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.BaseRoom

/** A room the session's user has joined. */
class JoinedRustRoom(override val roomId: RoomId) : BaseRoom
