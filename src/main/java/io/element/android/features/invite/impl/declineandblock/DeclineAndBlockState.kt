package io.element.android.features.invite.impl.declineandblock

/** The screen that declines an invite and blocks its sender; its view sends [DeclineAndBlockEvent]s to [eventSink]. */
data class DeclineAndBlockState(val reportReason: String, val eventSink: (DeclineAndBlockEvent) -> Unit)

sealed interface DeclineAndBlockEvent {
    /** The reason typed for reporting the invite. */
    data class UpdateReportReason(val reason: String) : DeclineAndBlockEvent
}
