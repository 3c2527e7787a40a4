/*
 * Drives the native call window as the application graph provides it, inside a Compose test
 * activity with microphone and camera already granted and with an earpiece and a speaker offered
 * as audio outputs. Each test starts a call through host.elementCallControllers, and
 * RtcMediaServer plays the other side by answering or hanging up. The checks go through the
 * rendered texts and tags, the controller's snapshot and the AudioManager's communication device.
 * The first test runs a video call from ringing to hang-up. The second minimises and restores an
 * audio call and ends it while it is still ringing. Both tests end with no active controller.
 */
package io.element.android.features.callnative.impl

import android.Manifest
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.ui.CallStageTestHooks
import io.element.android.x.ElementXApplication
import org.matrix.rtc.RtcMediaServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** The native call window as the app graph hosts it: permissions, joining, the controls, minimise/restore/close. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NativeCallScreenHostTest {
    /**
     * The window is composed into a plain ComponentActivity, so only what host.Content() draws is
     * on screen.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var host: DefaultNativeCallScreenHost
    private lateinit var audioManager: AudioManager

    @Before
    fun setUp() {
        val app = rule.activity.application as ElementXApplication
        // Both permissions are granted before anything is composed, so the call never stops at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        audioManager = app.getSystemService(AudioManager::class.java)!!
        val outputs = listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
        // Robolectric reports these two devices as the available communication devices, so the
        // output picker has exactly an earpiece and a speaker to list.
        shadowOf(audioManager).setAvailableCommunicationDevices(outputs.map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        // The host comes from the application graph, so the controllers and the window are wired
        // the same way as in the app.
        host = app.appGraph.nativeCallScreenHost()
        rule.setContent { host.Content() }
    }

    @Test
    fun videoCallGetsItsPermissionsJoinsAndItsControlsChangeTheCall() {
        // isAudioCall = false makes this a video call, which is why the camera is expected to be
        // on once it joins.
        val call = host.elementCallControllers.start("!dm:chat.example", "@bob:chat.example", isAudioCall = false)
        rule.waitForIdle()
        // Microphone, then camera: both granted, so the call joins with the camera on and rings Bob.
        rule.onNodeWithText("Calling @bob:chat.example…").assertExists()
        assertTrue(call.snapshot.value.isCameraEnabled)
        // answer returns true when the server has a ringing call for the room, and it moves the
        // call to Connected.
        assertTrue(RtcMediaServer.answer("!dm:chat.example"))
        rule.waitForIdle()
        rule.onNodeWithText("Connected").assertExists()
        // The camera's frames come back from the call into the own tile.
        rule.waitUntil(3000) { rule.onAllNodesWithContentDescription("You", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // onFirst is used because a control's label can occur on more than one node.
        for (control in listOf("Mute", "Switch camera", "Raise hand")) rule.onAllNodesWithText(control).onFirst().performClick()
        // The own tile's description joins its states with " · ", so after Mute, Switch camera and
        // Raise hand it lists all three. Turning the camera off then drops "Back camera" from it.
        rule.onNodeWithText("You · Muted · Back camera · Hand raised").assertExists()
        rule.onNodeWithText("Turn camera off").performClick()
        rule.onNodeWithText("You · Muted · Hand raised").assertExists()
        // A tapped tile goes full screen in the spotlight, live, until full screen is left.
        rule.onNodeWithTag("element_call_tile_own").performClick()
        rule.onNodeWithText("Exit full screen").assertExists()
        // liveTiles maps a tile key to whether it is rendered live, and the own tile is live while
        // it fills the spotlight.
        assertEquals(true, CallStageTestHooks.liveTiles["own"])
        rule.onNodeWithText("Exit full screen").performClick()
        rule.onNodeWithText("Exit full screen").assertDoesNotExist()
        // The other side's tile is the picture-in-picture source; the chosen output takes the call's sound.
        assertNotNull(call.snapshot.value.pictureInPictureSource)
        rule.onNodeWithText("Speaker").performClick()
        // A "✓ " prefix marks the selected output.
        rule.onNodeWithText("✓ Speaker").assertExists()
        // Choosing Speaker also routes the audio: the AudioManager's communication device becomes
        // the built-in speaker.
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audioManager.communicationDevice?.type)
        rule.onNodeWithText("Hang up").performClick()
        rule.waitForIdle()
        // A local hang-up ends the connection with the reason "hung up" and clears the active
        // controller.
        assertEquals(ElementCallConnection.Ended("hung up"), call.snapshot.value.connection)
        assertNull(host.elementCallControllers.active.value)
    }

    @Test
    fun windowMinimisesRestoresAndClosesWhenTheOtherSideHangsUp() {
        // This is an audio call, and it stays in Calling because nobody answers it.
        val call = host.elementCallControllers.start("!room:chat.example", "@ann:chat.example", isAudioCall = true)
        rule.waitForIdle()
        assertTrue(call.snapshot.value.connection is ElementCallConnection.Calling)
        rule.onNodeWithText("Minimise call").performClick()
        rule.onNodeWithText("Return to call").assertExists()
        // While minimised, only the return control is shown, and the call controls such as Hang up
        // are not.
        rule.onNodeWithText("Hang up").assertDoesNotExist()
        rule.onNodeWithText("Return to call").performClick()
        rule.onNodeWithText("Return to call").assertDoesNotExist()
        // Declined while ringing: the call ends and the window offers only to close.
        assertTrue(RtcMediaServer.hangUp("!room:chat.example"))
        rule.waitForIdle()
        rule.onNodeWithText("Call ended: declined").assertExists()
        // An ended call stays on screen until Close is tapped, and only then is the active
        // controller cleared.
        rule.onNodeWithText("Close").performClick()
        rule.waitForIdle()
        assertNull(host.elementCallControllers.active.value)
    }
}
