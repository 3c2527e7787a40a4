package io.element.android.libraries.matrix.api.core

/** A Matrix event id, e.g. `$abc`. */
@JvmInline
value class EventId(val value: String)
