package io.element.android.libraries.matrix.impl.room.powerlevels

import org.matrix.rustcomponents.sdk.RoomPowerLevels

/** The signed-in user's permissions in a room, read from the SDK's power levels ([inner]). */
class RustRoomPermissions(val inner: RoomPowerLevels)
