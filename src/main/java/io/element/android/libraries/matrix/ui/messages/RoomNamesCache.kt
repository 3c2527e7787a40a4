package io.element.android.libraries.matrix.ui.messages

/** The names of the session's rooms, as last loaded. */
class RoomNamesCache
