package io.element.android.features.linknewdevice.impl.screens.number

/** The number the new device shows, as typed; the view sends [EnterNumberEvent]s to [eventSink]. */
data class EnterNumberState(val number: String, val eventSink: (EnterNumberEvent) -> Unit)

sealed interface EnterNumberEvent {
    data class UpdateNumber(val number: String) : EnterNumberEvent
}
