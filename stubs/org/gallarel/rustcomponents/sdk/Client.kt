package org.gallarel.rustcomponents.sdk

import java.util.concurrent.ConcurrentHashMap

/*
 * Stand-in for the client part of the Rust Matrix SDK's uniffi binding (matrix_sdk_ffi) and the homeserver behind it,
 * which can't be had: an in-process replacement. [Homeserver] holds the accounts (name, password, display name) that
 * runs register; a [Client] built by [ClientBuilder] registers accounts there and signs in with a password check.
 * The app-API stand-in (stubs/example/LoopbackServer) answers username availability from the same accounts.
 */

class ClientException(message: String) : Exception(message)

/** The in-process homeserver's accounts, by username (localpart). */
object Homeserver {
    private class Account(val password: String, val displayName: String)

    private val accounts = ConcurrentHashMap<String, Account>()

    fun isTaken(username: String): Boolean = accounts.containsKey(username)

    internal fun register(username: String, password: String, displayName: String) {
        if (accounts.putIfAbsent(username, Account(password, displayName)) != null) throw ClientException("M_USER_IN_USE: $username is taken")
    }

    internal fun checkPassword(username: String, password: String): Boolean = accounts[username]?.password == password
}

class ClientBuilder {
    private var serverNameOrUrl: String? = null

    fun serverNameOrHomeserverUrl(serverNameOrUrl: String): ClientBuilder = apply { this.serverNameOrUrl = serverNameOrUrl }

    suspend fun build(): Client {
        val server = serverNameOrUrl?.takeIf { it.isNotBlank() } ?: throw ClientException("No server name or homeserver URL")
        return Client(server)
    }
}

/** A client of one homeserver; signed in after [login]. */
class Client internal constructor(private val homeserverUrl: String) {
    private val serverName = homeserverUrl.substringAfter("://").trimEnd('/')
    private var userId: String? = null

    fun homeserver(): String = homeserverUrl

    suspend fun register(username: String, password: String, displayName: String) {
        Homeserver.register(username, password, displayName.ifBlank { username })
    }

    suspend fun login(username: String, password: String, initialDeviceName: String?, deviceId: String?) {
        if (!Homeserver.checkPassword(username, password)) throw ClientException("M_FORBIDDEN: Invalid username or password")
        userId = "@$username:$serverName"
    }

    fun userId(): String = userId ?: throw ClientException("Not signed in")
}
