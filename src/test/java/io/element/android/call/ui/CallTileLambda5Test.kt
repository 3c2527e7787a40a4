/*
 * Checks three users of CallTileKtExternalSyntheticLambda5. The first test starts
 * ElementCallActivity under Robolectric and finds its WebView by walking the decor view. It then
 * drives the shadow's chrome client and the "audioOutput" JavaScript interface. The second test
 * puts CallSystemBars into composition and takes it out again, then maps a Calling status onto a
 * snapshot through the id-2 branch. The third clicks the lock screen's biometric switch twice and
 * reads the events sent.
 */
package io.element.android.call.ui

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.core.view.WindowCompat
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.utils.AminAudioOutput
import io.element.android.features.call.impl.utils.WebViewAudioManager
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsEvent
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsViewKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import timber.log.Timber

/** The branches of the merged lambda CallTileKtExternalSyntheticLambda5 as the web and native call screens and the lock screen settings run them. */
@RunWith(RobolectricTestRunner::class)
class CallTileLambda5Test {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Depth-first search of the view tree returning the first WebView found, or null when there is
     * none.
     */
    private fun find(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun `web call page's console is logged without password lines, and an unknown output id keeps the output`() {
        val logs = mutableListOf<String>()
        // Keeps every Timber line as priority, tag and message; the tree is uprooted in finally so
        // it does not collect logs from later tests.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += "$priority $tag $message" }
        }
        Timber.plant(tree)
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = ElementCallActivity.intent(app, "!dm:chat.example", "@alice:chat.example", "@bob:chat.example")
            // setup() takes the activity through create, start and resume, so its WebView is in
            // the decor view by the time it is searched.
            val webView = find(Robolectric.buildActivity(ElementCallActivity::class.java, intent).setup().get().window.decorView)!!
            val chrome = shadowOf(webView).webChromeClient
            // Of three console lines, only the one holding a password is dropped, even at ERROR.
            // The others keep their level (WARNING as Log.WARN, LOG as Log.DEBUG) and are logged
            // with tag ElementCall as source:line then message.
            chrome.onConsoleMessage(ConsoleMessage("connected", "app.js", 42, ConsoleMessage.MessageLevel.WARNING))
            chrome.onConsoleMessage(ConsoleMessage("login password=secret", "app.js", 43, ConsoleMessage.MessageLevel.ERROR))
            chrome.onConsoleMessage(ConsoleMessage("joined", "app.js", 44, ConsoleMessage.MessageLevel.LOG))
            // Only lines carrying the ElementCall tag are compared, leaving out anything else the
            // activity logs.
            assertEquals(listOf("${Log.WARN} ElementCall app.js:42 connected", "${Log.DEBUG} ElementCall app.js:44 joined"), logs.filter { "ElementCall " in it })

            // The page picks the speaker, then an id no device has: the speaker keeps playing the call.
            val audioManager = webView.context.getSystemService(AudioManager::class.java)!!
            val speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
            // The built-in speaker is the only communication device the audio manager offers.
            shadowOf(audioManager).setAvailableCommunicationDevices(listOf(speaker))
            val audio = shadowOf(webView).getJavascriptInterface("audioOutput") as WebViewAudioManager
            // The speaker's id routes the call to it. "99" matches no device, so the output and
            // the communication device stay the speaker. The requested id is still recorded as
            // "99", and no previous device is stored.
            audio.select(speaker.id.toString())
            audio.select("99")
            assertEquals(AminAudioOutput.SPEAKER, audio.aminOutput.value)
            assertNull(audio.previousSelectedDevice)
            assertEquals("99", audio.ecRequestedDeviceId)
            assertEquals(speaker, audioManager.communicationDevice)
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun `call screen's system bars come back as they were, and a callee not rung is called without ringing`() {
        val shown = mutableStateOf(false)
        // CallSystemBars is in composition only while shown is true, which lets the test see both
        // its effect and what happens when it leaves.
        rule.setContent { if (shown.value) CallSystemBars() }
        val compat = WindowCompat.getInsetsController(rule.activity.window, rule.activity.window.decorView)
        // Light status bars and dark navigation bars are set first; while the call bars show, the
        // status bars turn dark, and once they leave both flags return to these values.
        rule.runOnIdle { compat.isAppearanceLightStatusBars = true; compat.isAppearanceLightNavigationBars = false }
        rule.runOnIdle { shown.value = true }
        rule.runOnIdle { assertFalse(compat.isAppearanceLightStatusBars) }
        rule.runOnIdle { shown.value = false }
        rule.runOnIdle {
            assertTrue(compat.isAppearanceLightStatusBars)
            assertFalse(compat.isAppearanceLightNavigationBars)
        }

        val snapshot = ElementCallSnapshot(ElementCallData("!r:chat.example", "@bob:chat.example", isAudioCall = true))
        // A Calling status with ring phase None becomes a Calling connection with ringing false on
        // the returned snapshot.
        val calling = CallTileKtExternalSyntheticLambda5(2, MatrixRtcCallStatus.Calling("@bob:chat.example", MatrixRtcRingPhase.None))(snapshot)
        assertEquals(ElementCallConnection.Calling("@bob:chat.example", ringing = false), (calling as ElementCallSnapshot).connection)
    }

    @Test
    fun `lock screen's biometric switch toggles the stored choice whatever value it reports`() {
        val events = mutableListOf<LockScreenSettingsEvent>()
        // The event sink records every event the settings screen sends.
        val state = LockScreenSettingsState(true, false, true, true, false) { events += it }
        rule.setContent { LockScreenSettingsViewKt.LockScreenSettingsView(state, {}, {}, Modifier, {}, currentComposer, 0) }
        // Two clicks with no state update in between both send ToggleBiometricAllowed, so the
        // event does not depend on the value the switch reports.
        rule.onNodeWithText("Allow biometric unlock").performClick()
        rule.onNodeWithText("Allow biometric unlock").performClick()
        assertEquals(listOf(LockScreenSettingsEvent.ToggleBiometricAllowed, LockScreenSettingsEvent.ToggleBiometricAllowed), events)
    }
}
