package kotlinx.io.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The app's own API (`https://server.example/`). The system property `amin.api.base` points it at another one (e.g. the stand-in in stubs/). */
private val API_BASE: String get() = System.getProperty("amin.api.base") ?: "https://server.example/"

/** The registration API: whether a username is free, and the homeserver that accounts are made on. */
class NioMover {
    val homeserverUrl: String = "https://chat.example/"

    /** Asks `GET api/username/available?username=…` (`{"available": bool}`); a failed request gives the server's message. */
    suspend fun checkUsernameAvailable(username: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            val conn = URL(API_BASE + "api/username/available?username=" + URLEncoder.encode(username, "UTF-8"))
                .openConnection() as HttpURLConnection
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            try {
                check(conn.responseCode == 200) { conn.errorStream?.bufferedReader()?.readText() ?: "HTTP ${conn.responseCode}" }
                JSONObject(conn.inputStream.bufferedReader().readText()).getBoolean("available")
            } finally {
                conn.disconnect()
            }
        }
    }
}
