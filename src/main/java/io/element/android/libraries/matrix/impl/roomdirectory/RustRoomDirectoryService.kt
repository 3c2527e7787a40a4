package io.element.android.libraries.matrix.impl.roomdirectory

/** Searches the homeserver's public room directory. */
class RustRoomDirectoryService
