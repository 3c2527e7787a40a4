package io.element.android.libraries.matrix.api.core

/** The id of a timeline item, stable from the local echo of a message to its remote copy. */
@JvmInline
value class UniqueId(val value: String)
