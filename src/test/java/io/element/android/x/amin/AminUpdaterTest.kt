/*
 * Robolectric tests that start the launcher activity and drive its updater against a local
 * loopback server, checking when a newer build is offered, the download and checksum step, the
 * install-permission detour and the hand-off to the package installer. Before each test the system
 * property amin.updates.base is pointed at this test's server, and afterwards it is put back.
 * publish places a package and a version.json describing it on that server. The fetch and the
 * download run on IO threads while the dialogs live on the main looper, so waitFor repeatedly
 * idles the looper and polls. Pausing and resuming the activity makes it check again.
 */
package io.element.android.x.amin

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.ProgressBar
import example.LoopbackServer
import io.element.android.x.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.MessageDigest

/** The updater as the launcher activity starts it, against the loopback update server (stubs/example/LoopbackServer). */
@RunWith(RobolectricTestRunner::class)
class AminUpdaterTest {
    private val server = LoopbackServer()
    /**
     * A fixed, varied 200,000-byte payload, so a truncated or altered download would not match its
     * digest.
     */
    private val apk = ByteArray(200_000) { (it * 31 % 251).toByte() }
    /**
     * Lowercase hex SHA-256 of the payload, 64 characters, which publish advertises unless a test
     * passes another value.
     */
    private val apkSha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    /**
     * Read when the test instance is created, before setUp overwrites it, so tearDown can restore
     * it; null means the property was not set.
     */
    private val runBase = System.getProperty("amin.updates.base")

    /**
     * Must run before the activity is built, since the updater reads this base when it checks.
     */
    @Before fun setUp() { System.setProperty("amin.updates.base", server.baseUrl()) }

    @After fun tearDown() {
        server.close()
        if (runBase == null) System.clearProperty("amin.updates.base") else System.setProperty("amin.updates.base", runBase)
    }

    /** Serves a release of [build] whose package is [apk], described with [sha256]. */
    private fun publish(build: Long, sha256: String = apkSha256) {
        // For example, build 2 is served at download/amin-2.apk, the same name the install test
        // later expects in the cache.
        server.put("download/amin-$build.apk", apk)
        // The version text becomes "1.<build>", so build 2 is offered as "Version 1.2 is
        // available."
        val release = JSONObject().put("version", "1.$build").put("build", build)
            .put("url", server.baseUrl() + "download/amin-$build.apk").put("sha256", sha256)
        // Each publish overwrites version.json, so the next check sees only the latest release.
        server.put("download/version.json", release.toString().toByteArray())
    }

    /** Lets the main looper run (the fetch and download run on IO) until [find] gives something, or [ms] pass. */
    private fun <T> waitFor(ms: Long = 10_000, find: () -> T?): T? {
        // Returns null once the time runs out; the tests that expect no dialog rely on this with a
        // 1 s bound.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work that the IO side has posted so far.
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            // Gives the IO threads time before the next poll.
            Thread.sleep(20)
        }
        return null
    }

    /**
     * With showing = false a dialog that has already been dismissed also matches, because the
     * shadow keeps every dialog that was shown; lastOrNull returns the most recent match, not an
     * earlier prompt with the same text.
     */
    private fun shownDialog(text: String, showing: Boolean = true): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { (it.isShowing || !showing) && (shadowOf(it).message?.toString() == text || shadowOf(it).title?.toString() == text) }

    private fun tap(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Idles so the handlers posted by the click run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun offersOnlyANewerBuildNotPutOffWithLater() {
        // This matches the installed build, so within 1 s no prompt may appear.
        publish(1) // the installed build (manifest versionCode 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(waitFor(1_000) { shownDialog("Version 1.1 is available.") })

        publish(2)
        activity.pause().resume()
        val prompt = waitFor { shownDialog("Version 1.2 is available.") }!!
        // After Later, the same build is not offered again on the next resume.
        tap(prompt, AlertDialog.BUTTON_NEGATIVE) // Later
        assertFalse(prompt.isShowing)
        activity.pause().resume()
        assertNull(waitFor(1_000) { shownDialog("Version 1.2 is available.") })

        publish(3)
        activity.pause().resume()
        // A build newer than the one put off is offered.
        assertTrue(waitFor { shownDialog("Version 1.3 is available.") } != null)
    }

    @Test
    fun updateDownloadsChecksThenAsksForThePermissionOrHandsThePackageToTheInstaller() {
        publish(2)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        tap(waitFor { shownDialog("Version 1.2 is available.") }!!, AlertDialog.BUTTON_POSITIVE)
        // The download may already be done and its dialog closed: it was shown all the same.
        val progress = shownDialog("Downloading the update\u2026", showing = false)!!
        // Installs from this app are not allowed yet: the user is sent to the setting.
        tap(waitFor { shownDialog("Allow Amin to install updates (install unknown apps), then come back and tap Update again.") }!!, AlertDialog.BUTTON_POSITIVE)
        // nextStartedActivity consumes this intent, so the later wait sees only the installer
        // intent.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:dz.nextbit.amin", settings.dataString)
        // The progress bar reached 100, so the whole download finished before the permission
        // prompt.
        assertEquals(100, ((shadowOf(progress).view as LinearLayout).getChildAt(0) as ProgressBar).progress)

        // Allowed, back in the app: the prompt comes again and Update hands the checked package to the installer.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        controller.pause().resume()
        // With the permission granted, the same build is offered again after resume.
        tap(waitFor { shownDialog("Version 1.2 is available.") }!!, AlertDialog.BUTTON_POSITIVE)
        val install = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // A FileProvider content URI, where the amin_updates path maps to the amin-updates folder
        // in the cache.
        assertEquals("content://dz.nextbit.amin.fileprovider/amin_updates/amin-2.apk", install.dataString)
        // The verified copy in the cache is byte for byte what the server served.
        assertTrue(apk.contentEquals(File(activity.cacheDir, "amin-updates/amin-2.apk").readBytes()))
    }

    @Test
    fun aWrongChecksumShowsTheFailureAndKeepsNoPackage() {
        // A checksum other than the payload's digest, so verification fails.
        publish(2, sha256 = "0".repeat(64))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The permission is granted up front, so the failure shown can come only from the
        // checksum.
        shadowOf(controller.get().packageManager).setCanRequestPackageInstalls(true)
        tap(waitFor { shownDialog("Version 1.2 is available.") }!!, AlertDialog.BUTTON_POSITIVE)
        assertTrue(waitFor { shownDialog("The update could not be downloaded or verified. Try again later.") } != null)
        // The folder exists but is empty, so the rejected package was removed; listFiles would
        // return null if the folder were missing.
        assertEquals(0, File(controller.get().cacheDir, "amin-updates").listFiles()!!.size)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
