package io.element.android.libraries.matrix.impl.spaces

/** The rooms of one space, as the space's hierarchy lists them. */
class RustSpaceRoomList
