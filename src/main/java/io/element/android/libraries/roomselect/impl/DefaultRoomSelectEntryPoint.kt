package io.element.android.libraries.roomselect.impl

/** Entry point to the room picker, handed to the share screen. */
class DefaultRoomSelectEntryPoint
