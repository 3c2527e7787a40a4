package io.element.android.features.home.impl.amin

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.datastore.preferences.core.MutablePreferences
import com.vanniktech.blurhash.BlurHash
import io.element.android.features.invite.impl.seenInvitesKey
import io.element.android.features.rageshake.impl.crash.appHasCrashedKey
import io.element.android.features.rageshake.impl.crash.crashDataKey
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.preferences.impl.store.customElementCallBaseUrlKey
import io.element.android.libraries.preferences.impl.store.homeserverHistoryKey
import io.element.android.libraries.preferences.impl.store.readHomeserverHistory
import io.element.android.libraries.preferences.impl.store.themeKey
import io.element.android.libraries.preferences.impl.store.traceLogPacksKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.ClientBuilder
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

// HTTP API helpers: each returns null on a non-200 response or on any failure.

suspend fun fetchCalls(accessToken: String): List<AminCallEntry>? = withContext(Dispatchers.IO) {
    // Any exception, including a malformed body, becomes null through getOrNull, so null means
    // failure rather than an empty history.
    runCatching {
        val conn = URL("https://server.example/api/calls").openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $accessToken")

        if (conn.responseCode != 200) return@runCatching null

        val response = conn.inputStream.bufferedReader().use { it.readText() }
        val json = JSONObject(response)
        // A body without a calls array succeeds with an empty list, unlike a non-200 response,
        // which gives null.
        val calls = json.optJSONArray("calls") ?: return@runCatching emptyList<AminCallEntry>()

        buildList {
            for (i in 0 until calls.length()) {
                // room_id and started_at are required: one entry missing either throws and the
                // whole result becomes null. Other fields default to 0 or false.
                val call = calls.getJSONObject(i)
                add(
                    AminCallEntry(
                        roomId = call.getString("room_id"),
                        startedAtMs = call.getLong("started_at"),
                        durationSeconds = call.optInt("duration_s"),
                        isOutgoing = call.optBoolean("outgoing"),
                        isMissed = call.optBoolean("missed"),
                        isAnswered = call.optBoolean("answered"),
                        isOngoing = call.optBoolean("ongoing"),
                    )
                )
            }
        }
    }.getOrNull()
}

suspend fun fetchDisappearing(accessToken: String): Map<String, Long>? = withContext(Dispatchers.IO) {
    runCatching {
        val conn = URL("https://server.example/api/disappearing").openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $accessToken")

        if (conn.responseCode != 200) return@runCatching null

        val response = conn.inputStream.bufferedReader().use { it.readText() }
        val json = JSONObject(response)
        // A missing rooms object yields an empty map. A non-numeric value throws and makes the
        // whole result null.
        val rooms = json.optJSONObject("rooms") ?: JSONObject()

        buildMap {
            rooms.keys().forEach { roomId -> put(roomId, rooms.getLong(roomId)) }
        }
    }.getOrNull()
}

suspend fun fetchPresence(accessToken: String): AminPresenceMap? = withContext(Dispatchers.IO) {
    runCatching {
        val conn = URL("https://server.example/api/presence").openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $accessToken")

        if (conn.responseCode != 200) return@runCatching null

        val response = conn.inputStream.bufferedReader().use { it.readText() }
        val json = JSONObject(response)
        val presence = json.optJSONObject("presence") ?: JSONObject()

        buildMap {
            presence.keys().forEach { userId ->
                val p = presence.getJSONObject(userId)
                // A user counts as active when currently_active is true or presence is online.
                // isNull is true for both an absent and a JSON null last_active_ago, so either
                // gives null.
                put(
                    userId,
                    AminPresence(
                        currentlyActive = p.optBoolean("currently_active") ||
                            p.optString("presence") == "online",
                        lastActiveAgo = if (p.isNull("last_active_ago")) null
                        else p.optLong("last_active_ago"),
                    )
                )
            }
        }.let { AminPresenceMap(it) }
    }.getOrNull()
}
private fun MutablePreferences.addSeenInvite(eventId: String) {
    // Set union, so adding an already seen id leaves the set unchanged. Removal below is likewise
    // a no-op for an absent id.
    this[seenInvitesKey] = (this[seenInvitesKey] ?: emptySet()) + eventId
}

private fun MutablePreferences.removeSeenInvite(eventId: String) {
    this[seenInvitesKey] = (this[seenInvitesKey] ?: emptySet()) - eventId
}

private fun Set<EventId>.isSeenInvite(eventId: String) = contains(EventId(eventId))
/**
 * Both keys are written in the same edit, so the flag is never stored without its data.
 */
private fun MutablePreferences.markAppCrashed(crashData: String) {
    this[appHasCrashedKey] = true
    this[crashDataKey] = crashData
}

/** Read lines from a file, returning [Result]; cancellation is rethrown. */
private fun readLinesFrom(path: String): Result<List<String>> = try {
    Result.success(File(path).readLines())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.failure(e)
}

/**
 * Decode [hash] and write the resulting [ImageBitmap] (or null when decoding yields nothing)
 * to this scope's value. Does nothing when [hash] is null.
 */
private fun ProduceStateScope<ImageBitmap?>.decodeBlurHash(hash: String?) {
    if (hash != null) {
        val bitmap = BlurHash.decode(hash)
        value = bitmap?.asImageBitmap()
    }
}
private fun ClientBuilder.serverNameOrUrl(serverNameOrUrl: String) = serverNameOrHomeserverUrl(serverNameOrUrl)

/** Returns true when this state is ready and holds [mediaId]. */
private fun MediaPlayer.State.isPlayingMedia(mediaId: String) =
    isReady && mediaId == this.mediaId
private fun MutablePreferences.addHomeserverHistory(homeserver: String) {
    // Most recent first, without duplicates, capped at 20 entries
    val history = buildList {
        // Example: history [a, b, c] plus b gives [b, a, c]. Adding a 21st distinct entry drops
        // the oldest.
        add(homeserver)
        addAll(readHomeserverHistory(this@addHomeserverHistory).filter { it != homeserver })
    }.take(20)
    // Stored as one newline-separated string.
    this[homeserverHistoryKey] = history.joinToString("\n")
}

private fun MutablePreferences.setCustomElementCallBaseUrl(url: String?) {
    // Null removes the key rather than storing an empty value.
    if (url != null) {
        this[customElementCallBaseUrlKey] = url
    } else {
        this.remove(customElementCallBaseUrlKey)
    }
}

private fun MutablePreferences.setTheme(theme: String) {
    this[themeKey] = theme
}
private fun MutablePreferences.setTraceLogPacks(packs: String) {
    this[traceLogPacksKey] = packs
}
