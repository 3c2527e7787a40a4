package io.element.android.call.ui

/** The call screen's chrome (the controls around the stage), shown or hidden as events come in. */
object ElementCallChromeVisibility {
    /** What moves the chrome. */
    sealed interface Event {
        /** The stage has stopped scrolling for long enough that the chrome comes back. */
        data object ScrollIdleElapsed : Event
    }
}
