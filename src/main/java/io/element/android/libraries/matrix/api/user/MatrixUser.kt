package io.element.android.libraries.matrix.api.user

/** A user as a room shows them. */
data class MatrixUser(
    val userId: String,
    val displayName: String?,
    val avatarUrl: String?,
)
