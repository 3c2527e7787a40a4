package io.element.android.libraries.matrix.api.user

/** The presence shown beside a user's name. */
enum class DisplayedStatus {
    ONLINE,
    OFFLINE,
    UNKNOWN,
}
