package io.element.android.x.amin

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Release description read from version.json.
 */
internal data class AminRelease(
    val version: String,
    val build: Long,
    val url: String,
    val sha256: String,
    val size: Long,
    val minBuild: Long,
    val notes: List<String>,
)

private const val VERSION_JSON = "https://updates.example/download/version.json"

internal object AminUpdater {
    /**
     * Read + parse version.json, defensively. Returns null on ANY
     * network/JSON/validation failure.
     * The entry for the first supported ABI in the JSON `abis` map is used; without one,
     * the top-level fields are read instead.
     * Requires Android runtime (android.os.Build, HttpURLConnection).
     */
    suspend fun fetchRelease(): AminRelease? = withContext(Dispatchers.IO) {
        // A missing field or a rejected url throws and ends as null.
        runCatching {
            val conn = (URL(VERSION_JSON).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10_000
                readTimeout = 10_000
                useCaches = false
            }
            val txt = conn.inputStream.bufferedReader().use { it.readText() }
            val j = JSONObject(txt)
            val abis = j.optJSONObject("abis")
            var pick: JSONObject? = null
            // SUPPORTED_ABIS is ordered by device preference, so the most preferred ABI with an
            // entry wins.
            for (abi in Build.SUPPORTED_ABIS) {
                val candidate = abis?.optJSONObject(abi)
                if (candidate != null) { pick = candidate; break }
            }
            if (pick == null) pick = j
            val url = pick!!.getString("url")
            // Only accept downloads from the update host.
            require(url.startsWith("https://updates.example/"))
            // Other languages fall back to English notes; a missing array gives an empty list.
            val lang = when (Locale.getDefault().language) { "ar" -> "ar"; "fr" -> "fr"; else -> "en" }
            val notesArr = j.optJSONObject("notes")?.optJSONArray(lang)
            // version, minBuild and notes always come from the top level; build, url, sha256 and
            // size come from the picked entry. A missing size gives 0, and lowercasing sha256
            // makes hex comparison case-insensitive.
            AminRelease(
                j.optString("version"),
                pick!!.getLong("build"),
                url,
                pick!!.getString("sha256").lowercase(),
                pick!!.optLong("size"),
                j.optLong("minBuild"),
                (0 until (notesArr?.length() ?: 0)).map { notesArr!!.getString(it) },
            )
        }.onFailure { Timber.w(it, "Amin updater: cannot read version.json") }.getOrNull()
    }
}
