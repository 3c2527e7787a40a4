package io.element.android.libraries.matrix.api.core

/** A room named by its id or by one of its aliases; [identifier] is the text either way. */
sealed interface RoomIdOrAlias {
    val identifier: String

    data class Id(val roomId: RoomId) : RoomIdOrAlias {
        override val identifier get() = roomId.value
    }

    data class Alias(val roomAlias: String) : RoomIdOrAlias {
        override val identifier get() = roomAlias
    }
}
