package io.element.android.libraries.sessionstorage.api

/** One signed-in session: the user it belongs to and the access token that the app's API calls carry. */
data class SessionData(
    val userId: String,
    val accessToken: String,
)
