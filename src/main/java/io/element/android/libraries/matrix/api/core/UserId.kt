package io.element.android.libraries.matrix.api.core

/** A Matrix user id, e.g. `@alice:server`. */
@JvmInline
value class UserId(val value: String)
