/*
 * Checks that AminAudioOutput.of turns an AudioDeviceInfo type constant into an output kind:
 * earpiece, BLE headset as Bluetooth, wired headphones as headset, and an unlisted type (HDMI
 * here) as SPEAKER.
 */
package io.element.android.features.call.impl.utils

import android.media.AudioDeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class AminAudioOutputTest {
    @Test
    fun deviceTypeGivesOutputKind() {
        val of = AminAudioOutput.Companion::of
        assertEquals(AminAudioOutput.EARPIECE, of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE))
        assertEquals(AminAudioOutput.BLUETOOTH, of(AudioDeviceInfo.TYPE_BLE_HEADSET))
        assertEquals(AminAudioOutput.HEADSET, of(AudioDeviceInfo.TYPE_WIRED_HEADPHONES))
        // A device of no listed kind plays aloud.
        assertEquals(AminAudioOutput.SPEAKER, of(AudioDeviceInfo.TYPE_HDMI))
    }
}
