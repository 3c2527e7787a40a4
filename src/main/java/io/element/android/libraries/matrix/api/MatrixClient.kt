package io.element.android.libraries.matrix.api

/** The signed-in session's client of the homeserver. */
interface MatrixClient {
    /** Deactivates the signed-in account once [password] is checked; with [eraseData] the server also forgets its messages. */
    suspend fun deactivateAccount(password: String, eraseData: Boolean): Result<Unit>

    /** Signs this session out of the homeserver. */
    suspend fun logout(): Result<Unit>
}
