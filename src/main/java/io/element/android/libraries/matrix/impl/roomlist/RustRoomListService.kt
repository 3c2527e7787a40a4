package io.element.android.libraries.matrix.impl.roomlist

/** The session's lists of rooms. */
class RustRoomListService
