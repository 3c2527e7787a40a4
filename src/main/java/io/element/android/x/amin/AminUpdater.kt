/*
 * Checks a remote version.json for a newer build of the app and offers it in a dialog each time a
 * hooked activity resumes. The resume observer runs checkForUpdate, which fetches and parses the
 * release off the main thread, then compares its build with the installed one and with the build
 * the user last postponed. The build is stored under skipped_build in the amin_updater
 * preferences. The dialog's positive button passes the release to DownloadClickListener. install
 * opens the system package installer for a local file, after first sending the user to the
 * unknown-sources setting if that permission is missing. The dialogShown flag keeps a second
 * prompt from stacking while one is open.
 */
package io.element.android.x.amin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import io.element.android.features.enterprise.api.AppStartupHook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.io.File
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

/** The update host. The system property `amin.updates.base` points it at another one (e.g. the stand-in in stubs/). */
private val UPDATES_BASE: String get() = System.getProperty("amin.updates.base") ?: "https://updates.example/"
/**
 * Both values are getters, so a changed system property takes effect at the next fetch; the base
 * must end with a slash for the path to join correctly.
 */
private val VERSION_JSON get() = UPDATES_BASE + "download/version.json"

/**
 * Offers Amin updates: a newer release is downloaded, checked against its
 * SHA-256 and handed to the system package installer (after the user allows
 * installs from this app, if needed).
 */
class AminUpdater : AppStartupHook {
    /**
     * Set only in showPrompt and cleared only by the dialog's dismiss listener, so it spans the
     * whole time a prompt is visible.
     */
    var dialogShown = false

    /**
     * Attaches a lifecycle observer to the activity so that updates are
     * looked for whenever it resumes.
     */
    override fun onAppStartup(activity: Activity) {
        // Activities that are not ComponentActivity get no observer and are never checked.
        val componentActivity = activity as? ComponentActivity ?: return
        // ON_RESUME fires on every return to the activity, so an update check runs on each resume,
        // not only at startup.
        componentActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) checkForUpdate(componentActivity)
        })
    }

    /**
     * Looks for a newer release and offers it, unless a prompt is already showing.
     */
    private fun checkForUpdate(activity: ComponentActivity) {
        if (dialogShown) return
        // lifecycleScope cancels the work if the activity is destroyed; the coroutine runs on the
        // main thread, and only fetchRelease switches to IO, so the dialog is built on the main
        // thread.
        activity.lifecycleScope.launch {
            // A null result means the fetch or parse failed, and that failure was already logged,
            // so the check just ends.
            val release = fetchRelease() ?: return@launch
            val current = currentBuild(activity)
            // For example, installed build 42 and released build 42 means no prompt; only a
            // strictly higher build continues.
            if (release.build <= current) return@launch
            // Honor "remind me later" across sessions but still re-offer for
            // brand-new releases beyond what was last skipped.
            val prefs = activity.getSharedPreferences("amin_updater", Context.MODE_PRIVATE)
            // The default of 0 means nothing was skipped. If Later stored 42, a release with build
            // 42 stays silent, but build 43 passes because 42 is less than 43.
            if (prefs.getLong("skipped_build", 0) >= release.build) return@launch
            showPrompt(activity, release)
        }
    }

    /**
     * Every dismissal, including either button, clears dialogShown. Only the negative button
     * records the release build as skipped.
     */
    private fun showPrompt(activity: ComponentActivity, release: AminRelease) {
        dialogShown = true
        AlertDialog.Builder(activity)
            .setTitle(text(activity, "title", ""))
            .setMessage(text(activity, "body", release.version))
            .setPositiveButton(text(activity, "update", ""), DownloadClickListener(this, activity, release))
            .setNegativeButton(text(activity, "later", "")) { _, _ ->
                activity.getSharedPreferences("amin_updater", Context.MODE_PRIVATE)
                    .edit().putLong("skipped_build", release.build).apply()
            }
            .setOnDismissListener { dialogShown = false }
            .show()
    }

    companion object {
        /**
         * Read + parse version.json, defensively. Returns null on ANY
         * network/JSON/validation failure.
         * The entry for the first supported ABI in the JSON `abis` map is used; without one,
         * the top-level fields are read instead.
         * Requires Android runtime (android.os.Build, HttpURLConnection).
         */
        internal suspend fun fetchRelease(): AminRelease? = withContext(Dispatchers.IO) {
            // Any exception inside this block, whether from the network, JSON parsing or the
            // require below, is logged and becomes null.
            runCatching {
                val conn = (URL(VERSION_JSON).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    useCaches = false
                }
                // For an HTTP error status, reading inputStream throws, which yields null. use
                // closes the reader after reading.
                val txt = conn.inputStream.bufferedReader().use { it.readText() }
                val j = JSONObject(txt)
                val abis = j.optJSONObject("abis")
                var pick: JSONObject? = null
                // SUPPORTED_ABIS lists the most preferred ABI first, so the device's preferred ABI
                // wins when several have entries.
                for (abi in Build.SUPPORTED_ABIS) {
                    val candidate = abis?.optJSONObject(abi)
                    if (candidate != null) { pick = candidate; break }
                }
                // With no abis map or no matching ABI, url, build, sha256 and size come from the
                // root object. version, minBuild and notes are always read from the root.
                if (pick == null) pick = j
                // getString and getLong throw when the field is missing. The prefix check rejects
                // any URL that does not begin with UPDATES_BASE. Either case makes the whole fetch
                // return null.
                val url = pick!!.getString("url")
                // Only accept downloads from the update host.
                require(url.startsWith(UPDATES_BASE))
                // Only Arabic and French get their own notes; any other language, such as German,
                // uses the English list.
                val lang = when (Locale.getDefault().language) { "ar" -> "ar"; "fr" -> "fr"; else -> "en" }
                // If the notes for that language are absent, the notes list is empty.
                val notesArr = j.optJSONObject("notes")?.optJSONArray(lang)
                // Optional fields fall back to the defaults of optString and optLong, and the
                // digest is lowercased so it has one fixed case.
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

        @JvmStatic
        fun currentBuild(context: Context): Long {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28, longVersionCode also carries versionCodeMajor in its upper 32 bits.
            // Below that, the int versionCode is widened, so 42 becomes 42L.
            return if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        }

        @JvmStatic
        fun install(activity: Activity, file: File) {
            // The user has to allow installs from this app first.
            if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
                // Without the permission this only shows a message and opens this app's
                // unknown-sources settings page, then returns. install has to be called again once
                // the permission is granted.
                AlertDialog.Builder(activity)
                    .setMessage(text(activity, "allow", ""))
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        val uri = Uri.parse("package:" + activity.packageName)
                        activity.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri))
                    }
                    .show()
                return
            }
            // The authority must match a FileProvider declared for this package, and the file must
            // lie in one of its configured paths; otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            // The read-grant flag lets the installer open the content URI, and NEW_TASK starts it
            // in its own task.
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
        }

        /**
         * Returns the localized text for [key], formatted with [arg].
         */
        @JvmStatic
        fun text(context: Context, key: String, arg: String): String {
            // This uses the first locale of the resource configuration, whereas fetchRelease picks
            // notes by Locale.getDefault().
            val language = context.resources.configuration.locales.get(0).language
            val strings = when (language) {
                "ar" -> mapOf(
                    "title" to "\u062a\u062d\u062f\u064a\u062b \u062c\u062f\u064a\u062f \u0644\u0622\u0645\u0646",
                    "body" to "\u0627\u0644\u0625\u0635\u062f\u0627\u0631 %s \u0645\u062a\u0648\u0641\u0631.",
                    "update" to "\u062a\u062d\u062f\u064a\u062b",
                    "later" to "\u0644\u0627\u062d\u0642\u0627\u064b",
                    "downloading" to "\u062c\u0627\u0631\u064d \u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u2026",
                    "failed" to "\u062a\u0639\u0630\u0651\u0631 \u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0623\u0648 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646\u0647. \u062d\u0627\u0648\u0644 \u0644\u0627\u062d\u0642\u0627\u064b.",
                    "allow" to "\u0627\u0633\u0645\u062d \u0644\u0622\u0645\u0646 \u0628\u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u0627\u062a (\u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u0627\u062a \u0645\u0646 \u0647\u0630\u0627 \u0627\u0644\u0645\u0635\u062f\u0631)\u060c \u062b\u0645 \u0639\u064f\u062f \u0648\u0627\u0636\u063a\u0637 \u00ab\u062a\u062d\u062f\u064a\u062b\u00bb \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.",
                )
                "fr" -> mapOf(
                    "title" to "Nouvelle mise \u00e0 jour d\u2019Amin",
                    "body" to "La version %s est disponible.",
                    "update" to "Mettre \u00e0 jour",
                    "later" to "Plus tard",
                    "downloading" to "T\u00e9l\u00e9chargement de la mise \u00e0 jour\u2026",
                    "failed" to "Impossible de t\u00e9l\u00e9charger ou v\u00e9rifier la mise \u00e0 jour. R\u00e9essayez plus tard.",
                    "allow" to "Autorisez Amin \u00e0 installer des mises \u00e0 jour (sources inconnues), puis revenez et touchez \u00ab Mettre \u00e0 jour \u00bb.",
                )
                else -> mapOf(
                    "title" to "New Amin update",
                    "body" to "Version %s is available.",
                    "update" to "Update",
                    "later" to "Later",
                    "downloading" to "Downloading the update\u2026",
                    "failed" to "The update could not be downloaded or verified. Try again later.",
                    "allow" to "Allow Amin to install updates (install unknown apps), then come back and tap Update again.",
                )
            }
            // getValue throws for a key absent from the map. %s is replaced by arg, so body with
            // 1.4.0 reads "Version 1.4.0 is available."; keys without %s ignore arg.
            return String.format(strings.getValue(key), arg)
        }
    }
}
