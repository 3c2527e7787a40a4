package io.element.android.libraries.designsystem.components.avatar

/** Whose avatar it is, which decides its shape: a round one for users and rooms, a rounded square for spaces. */
sealed interface AvatarType {
    data object User : AvatarType
    data class Room(val isTombstoned: Boolean = false) : AvatarType
    data class Space(val isTombstoned: Boolean = false) : AvatarType
}
