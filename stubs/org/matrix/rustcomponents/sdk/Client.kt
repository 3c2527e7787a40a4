package org.matrix.rustcomponents.sdk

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

    /** The access tokens of the open sessions, with the username each belongs to. */
    private val tokens = ConcurrentHashMap<String, String>()

    fun isTaken(username: String): Boolean = accounts.containsKey(username)

    /** The display name that [username] registered with, or null when there is no such account. */
    fun displayName(username: String): String? = accounts[username]?.displayName

    internal fun register(username: String, password: String, displayName: String) {
        if (accounts.putIfAbsent(username, Account(password, displayName)) != null) throw ClientException("M_USER_IN_USE: $username is taken")
    }

    internal fun checkPassword(username: String, password: String): Boolean = accounts[username]?.password == password

    internal fun remove(username: String) {
        accounts.remove(username)
        tokens.values.removeAll { it == username }
    }

    internal fun openSession(username: String): String = java.util.UUID.randomUUID().toString().also { tokens[it] = username }

    internal fun closeSession(accessToken: String) {
        tokens.remove(accessToken)
    }

    fun sessionUser(accessToken: String): String? = tokens[accessToken]
}

class ClientBuilder {
    private var serverNameOrUrl: String? = null

    fun serverNameOrHomeserverUrl(serverNameOrUrl: String): ClientBuilder = apply { this.serverNameOrUrl = serverNameOrUrl }

    suspend fun build(): Client {
        val server = serverNameOrUrl?.takeIf { it.isNotBlank() } ?: throw ClientException("No server name or homeserver URL")
        return Client(server)
    }
}

/**
 * Signs in with the QR code that another signed-in device shows. The stand-in homeserver has no such sign-in (no
 * device of it shows a code), so every code is refused.
 */
suspend fun ClientBuilder.buildWithQrCode(qrCodeData: String): Client =
    throw ClientException("M_UNRECOGNIZED: this homeserver offers no sign-in with a QR code")

/** A client of one homeserver; signed in after [login]. */
class Client internal constructor(private val homeserverUrl: String) {
    private val serverName = homeserverUrl.substringAfter("://").trimEnd('/')
    private var userId: String? = null
    private var accessToken: String? = null

    fun homeserver(): String = homeserverUrl

    suspend fun register(username: String, password: String, displayName: String) {
        Homeserver.register(username, password, displayName.ifBlank { username })
    }

    suspend fun login(username: String, password: String, initialDeviceName: String?, deviceId: String?) {
        if (!Homeserver.checkPassword(username, password)) throw ClientException("M_FORBIDDEN: Invalid username or password")
        userId = "@$username:$serverName"
        accessToken = Homeserver.openSession(username)
    }

    /** Signs in again with a session that [login] opened before: [userId] and its [accessToken]. */
    suspend fun restoreSession(userId: String, accessToken: String) {
        val username = userId.removePrefix("@").substringBefore(':')
        if (Homeserver.sessionUser(accessToken) != username) throw ClientException("M_UNKNOWN_TOKEN: Invalid access token")
        this.userId = "@$username:$serverName"
        this.accessToken = accessToken
    }

    fun userId(): String = userId ?: throw ClientException("Not signed in")

    /** The signed-in session's access token, new at each sign-in. */
    fun accessToken(): String = accessToken ?: throw ClientException("Not signed in")

    /** The session's end-to-end encryption: its key backup and recovery on the homeserver. */
    fun encryption(): Encryption = Encryption()

    suspend fun logout() {
        Homeserver.closeSession(accessToken())
        userId = null
        accessToken = null
    }

    /** Deletes the signed-in account once [password] is checked: it leaves its rooms, and with [eraseData] its messages go. */
    suspend fun deactivateAccount(password: String, eraseData: Boolean) {
        val username = userId().removePrefix("@").substringBefore(':')
        if (!Homeserver.checkPassword(username, password)) throw ClientException("M_FORBIDDEN: Invalid password")
        ServerRooms.rooms.values.forEach { room ->
            room.members.computeIfPresent(userId()) { _, _ -> Membership.LEFT }
            if (eraseData) synchronized(room.messages) { room.messages.removeAll { it.sender == userId() } }
        }
        ServerRooms.changed()
        Homeserver.remove(username)
        userId = null
        accessToken = null
    }
}

/** The SDK's key backup states; this homeserver keeps no key backup, so a session's backup stays [UNKNOWN]. */
enum class BackupState { UNKNOWN, ENABLED }

/** The SDK's recovery (secret storage) states; this homeserver has no secret storage, so recovery is [DISABLED]. */
enum class RecoveryState { UNKNOWN, ENABLED, DISABLED, INCOMPLETE }

/** A session's end-to-end encryption. The stand-in homeserver stores no keys: nothing is backed up, no recovery is set up. */
class Encryption internal constructor() {
    fun backupState(): BackupState = BackupState.UNKNOWN

    fun recoveryState(): RecoveryState = RecoveryState.DISABLED
}
