/*
 * Starts the call activity under Robolectric with an intent built from a room id and two user ids,
 * then finds the WebView in its window and checks how it was set up. The settings must allow
 * scripts, DOM storage and file access, and must let media play without a tap. The user agent must
 * be the platform default followed by the app's name and version. The view must fill its parent's
 * width, use CallWebChromeClient, already hold the back-handler bridge, and show the intent's data
 * URI as its page.
 */
package io.element.android.features.call.impl.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web call screen's WebView, as CallStageLambda0 (branch 9) sets it up for the call entry point's activity. */
@RunWith(RobolectricTestRunner::class)
class CallScreenViewSetupTest {
    /**
     * Searches depth first in child order and returns the first WebView it meets, or null, so the
     * !! below fails the test when the window holds no WebView.
     */
    private fun find(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun `the call page runs scripts, plays media unprompted and names the app in its user agent`() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ElementCallActivity.intent(app, "!dm:chat.example", "@alice:chat.example", "@bob:chat.example")
        val activity = Robolectric.buildActivity(ElementCallActivity::class.java, intent).setup().get()
        val webView = find(activity.window.decorView)!!
        with(webView.settings) {
            assertTrue(javaScriptEnabled)
            assertTrue(domStorageEnabled)
            assertTrue(allowFileAccess)
            assertFalse(mediaPlaybackRequiresUserGesture)
            // With applicationName "App" and versionName "1.0", the expected agent is the platform
            // default followed by " App/1.0".
            assertEquals(WebSettings.getDefaultUserAgent(activity) + " ${activity.buildMeta.applicationName}/${activity.buildMeta.versionName}", userAgentString)
        }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.layoutParams.width)
        assertTrue(shadowOf(webView).webChromeClient is CallWebChromeClient)
        // The screen's own page interfaces were registered on the view before it was set up.
        assertTrue(shadowOf(webView).getJavascriptInterface("backHandler") is JavascriptBackHandlerBridge)
        // The loaded page is the intent's data URI, so intent() must put the call's address there.
        assertEquals(intent.data.toString(), webView.url)
    }
}
