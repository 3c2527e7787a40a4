package io.element.android.libraries.designsystem.components.avatar

/** The shape of an avatar: a circle for a user, a rounded square for a room. */
sealed interface AvatarType {
    data object User : AvatarType

    class Room : AvatarType
}
