/*
 * Downloads a release APK into the app cache, hashing it with SHA-256 as it is written and pushing
 * percentage progress to the given ProgressBar on the main thread. The file is returned only if
 * its lowercase hex digest equals release.sha256. Any exception, including a digest mismatch, is
 * logged and turned into null.
 */
package io.element.android.x.amin

import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

internal suspend fun downloadFile(activity: ComponentActivity, release: AminRelease, bar: ProgressBar): File? = runCatching {
    val dir = File(activity.cacheDir, "amin-updates").apply { mkdirs() }
    dir.listFiles()?.forEach { it.delete() } // only keep one pending download
    val target = File(dir, "amin-${release.build}.apk")
    val digest = MessageDigest.getInstance("SHA-256")
    val conn = (URL(release.url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 15_000; readTimeout = 30_000
    }
    // contentLengthLong is -1 when the server sends no length, so release.size is used; if both
    // are non-positive, the bar is never updated.
    val total = conn.contentLengthLong.takeIf { it > 0 } ?: release.size
    conn.inputStream.use { input ->
        target.outputStream().use { output ->
            val buf = ByteArray(65_536)
            var read: Int
            var downloaded = 0L
            while (input.read(buf).also { read = it } >= 0) {
                output.write(buf, 0, read)
                digest.update(buf, 0, read)
                downloaded += read
                if (total > 0) {
                    // Multiplying before dividing keeps integer precision, e.g. 5,000,000 of
                    // 20,000,000 bytes gives 25.
                    val pct = (downloaded * 100 / total).toInt()
                    withContext(Dispatchers.Main) {
                        bar.progress = pct
                    }
                }
            }
        }
    }
    // Reject tampered/corrupt downloads before ever handing them to the installer.
    val actual = digest.digest().joinToString("") { "%02x".format(it) }
    // "%02x" gives two lowercase hex digits per byte, so release.sha256 must be lowercase to
    // match.
    if (actual != release.sha256) {
        target.delete()
        throw IllegalStateException("SHA-256 mismatch")
    }
    target
}.getOrElse { Timber.w(it, "Amin updater: download failed"); null }
