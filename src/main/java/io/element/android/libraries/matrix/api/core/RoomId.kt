package io.element.android.libraries.matrix.api.core

/** A Matrix room id, e.g. `!abc:server`. */
@JvmInline
value class RoomId(val value: String)
