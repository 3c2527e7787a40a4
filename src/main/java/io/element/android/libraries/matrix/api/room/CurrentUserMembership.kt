package io.element.android.libraries.matrix.api.room

/** The own user's membership in a room. */
enum class CurrentUserMembership {
    INVITED,
    JOINED,
    LEFT,
    KNOCKED,
    BANNED,
}
