/*
 * Turns a single argument into a screen event for state.eventSink. classId 0 sends a
 * picture-in-picture source rect, which may be null, and any other value sends an audio device
 * selection.
 */
package io.element.android.call.ui

import io.element.android.call.api.ElementCallWindowRect
import io.element.android.call.api.audio.CallAudioDevice

class ValueToScreenEvent(val state: ElementCallScreenState, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val rect = p1 as ElementCallWindowRect?
                state.eventSink.invoke(ElementCallScreenEvent.SetPictureInPictureSource(rect))
                return Unit
            }
            else -> {
                val device = p1 as CallAudioDevice
                state.eventSink.invoke(ElementCallScreenEvent.SelectAudioDevice(device))
                return Unit
            }
        }
    }
}
