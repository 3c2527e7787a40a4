package io.element.android.libraries.matrix.impl.room.alias

/** Checks and builds room aliases (`#name:server`). */
class DefaultRoomAliasHelper
