package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** A room the session's user has joined, in the session of [matrixClient]. */
class JoinedRustRoom(override val roomId: RoomId, val matrixClient: RustMatrixClient) : BaseRoom
