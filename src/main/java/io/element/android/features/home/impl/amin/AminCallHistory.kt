/*
 * Fetches call history, per-room disappearing-message values and user presence from an HTTP JSON
 * API, sending the given access token as a bearer token. Each suspend function switches to the IO
 * dispatcher, opens a connection to its path under API_BASE, reads the whole body and turns it
 * into a Kotlin list or map. Every network, status or parsing failure inside runCatching becomes
 * null. Callers can therefore tell a failed fetch (null) apart from an empty result.
 */
package io.element.android.features.home.impl.amin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

// HTTP API helpers: each returns null on a non-200 response or on any failure.

/** The API host. The system property `amin.api.base` points it at another one (e.g. the stand-in in stubs/). */
private val API_BASE: String get() = System.getProperty("amin.api.base") ?: "https://server.example/"

/**
 * A response without a "calls" array yields an empty list. An entry missing room_id or started_at
 * makes getString or getLong throw, which turns the whole result into null. The other fields
 * default to 0 or false through the opt getters.
 */
suspend fun fetchCalls(accessToken: String): List<AminCallEntry>? = withContext(Dispatchers.IO) {
    runCatching {
        val conn = URL(API_BASE + "api/calls").openConnection() as HttpURLConnection
        // Both timeouts are in milliseconds (10 seconds). When one expires it throws, and the
        // function returns null.
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $accessToken")

        // Any status other than exactly 200 returns null without reading the body. This includes
        // other 2xx codes such as 204.
        if (conn.responseCode != 200) return@runCatching null

        val response = conn.inputStream.bufferedReader().use { it.readText() }
        val json = JSONObject(response)
        val calls = json.optJSONArray("calls") ?: return@runCatching emptyList<AminCallEntry>()

        buildList {
            for (i in 0 until calls.length()) {
                val call = calls.getJSONObject(i)
                add(
                    AminCallEntry(
                        call.getString("room_id"),
                        call.getLong("started_at"),
                        call.optInt("duration_s"),
                        call.optBoolean("outgoing"),
                        call.optBoolean("missed"),
                        call.optBoolean("answered"),
                        call.optBoolean("ongoing"),
                    )
                )
            }
        }
    }.getOrNull()
}

/**
 * Maps each key of "rooms" to its long value. If "rooms" is missing, the result is an empty map. A
 * value that cannot be read as a long throws, so the function returns null.
 */
suspend fun fetchDisappearing(accessToken: String): Map<String, Long>? = withContext(Dispatchers.IO) {
    runCatching {
        val conn = URL(API_BASE + "api/disappearing").openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $accessToken")

        if (conn.responseCode != 200) return@runCatching null

        val response = conn.inputStream.bufferedReader().use { it.readText() }
        val json = JSONObject(response)
        val rooms = json.optJSONObject("rooms") ?: JSONObject()

        buildMap<String, Long> {
            rooms.keys().forEach { roomId -> put(roomId, rooms.getLong(roomId)) }
        }
    }.getOrNull()
}

suspend fun fetchPresence(accessToken: String): AminPresenceMap? = withContext(Dispatchers.IO) {
    runCatching {
        val conn = URL(API_BASE + "api/presence").openConnection() as HttpURLConnection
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
                // A user counts as online if currently_active is true or presence equals "online".
                // For example, {"presence":"unavailable","currently_active":true} is online.
                // isNull is true both for a missing key and for JSON null, so either gives a null
                // lastActiveAgoMs.
                put(
                    userId,
                    AminPresence(
                        online = p.optBoolean("currently_active") ||
                            p.optString("presence") == "online",
                        lastActiveAgoMs = if (p.isNull("last_active_ago")) null
                        else p.optLong("last_active_ago"),
                    )
                )
            }
        }.let { AminPresenceMap(it) }
    }.getOrNull()
}
