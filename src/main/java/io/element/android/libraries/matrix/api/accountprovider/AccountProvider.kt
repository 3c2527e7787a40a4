package io.element.android.libraries.matrix.api.accountprovider

/**
 * A server on which an account is made or signed in to.
 */
sealed interface AccountProvider {
    /** Any server, known by its address (e.g. "matrix.example"). */
    data class Generic(val url: String) : AccountProvider
}
