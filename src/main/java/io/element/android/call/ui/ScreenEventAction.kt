/*
 * Sends one ElementCallScreenEvent through state.eventSink each time it is invoked, chosen by id,
 * and always returns Unit. Because id is fixed at construction, a given instance sends the same
 * event every time. The sink is read from state at invoke time, not at construction.
 */
package io.element.android.call.ui

class ScreenEventAction(
    val state: ElementCallScreenState,
    val id: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Ids 0 to 11 each map to one event, and some events are reachable from two ids:
        // ToggleScreenShare from 5 and 7, and HangUp from 6 and 11. Any id outside 0 to 11 sends
        // ToggleTileStats, the same as id 1.
        when (this.id) {
            0 -> {
                // This branch checks nothing before sending, so repeated invocations send repeated
                // events.
                this.state.eventSink(ElementCallScreenEvent.SwitchCamera)
                return Unit
            }
            1 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleTileStats)
                return Unit
            }
            2 -> {
                this.state.eventSink(ElementCallScreenEvent.Minimize)
                return Unit
            }
            3 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleMicrophoneMuted)
                return Unit
            }
            4 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleCamera)
                return Unit
            }
            5 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleScreenShare)
                return Unit
            }
            6 -> {
                this.state.eventSink(ElementCallScreenEvent.HangUp)
                return Unit
            }
            7 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleScreenShare)
                return Unit
            }
            8 -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleRaisedHand)
                return Unit
            }
            9 -> {
                this.state.eventSink(ElementCallScreenEvent.ExitFullscreen)
                return Unit
            }
            10 -> {
                this.state.eventSink(ElementCallScreenEvent.DismissHandRequestFailure)
                return Unit
            }
            11 -> {
                this.state.eventSink(ElementCallScreenEvent.HangUp)
                return Unit
            }
            else -> {
                this.state.eventSink(ElementCallScreenEvent.ToggleTileStats)
                return Unit
            }
        }
    }
}
