package io.element.android.features.call.impl.ui

import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.element.android.features.call.impl.utils.AminAudioOutput
import io.element.android.features.call.impl.utils.WebViewAudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** The web call screen as the call entry point starts it: the web call app's page in a WebView. */
@RunWith(RobolectricTestRunner::class)
class ElementCallActivityTest {
    private fun find(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun `the page loads, picks the audio output, and its back moves the call to picture-in-picture`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val intent = ElementCallActivity.intent(app, "!dm:chat.example", "@alice:chat.example", "@bob:chat.example")
        val activity = Robolectric.buildActivity(ElementCallActivity::class.java, intent).setup().get()
        val webView = find(activity.window.decorView)!!
        assertEquals(intent.data.toString(), webView.url)

        // The page picks the device's speaker: the call plays there, and the output kind follows the device's type.
        val audioManager = activity.getSystemService(AudioManager::class.java)!!
        val speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        shadowOf(audioManager).setAvailableCommunicationDevices(listOf(speaker))
        val audio = shadowOf(webView).getJavascriptInterface("audioOutput") as WebViewAudioManager
        audio.select(speaker.id.toString())
        assertEquals(AminAudioOutput.SPEAKER, audio.aminOutput.value)
        assertEquals(speaker, audioManager.communicationDevice)

        // The page's back runs on the main thread: the call goes on in picture-in-picture.
        (shadowOf(webView).getJavascriptInterface("backHandler") as JavascriptBackHandlerBridge).onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isInPictureInPictureMode)
    }
}
