package io.element.android.features.reportroom.impl

/** Presenter of the report-room screen. */
class ReportRoomPresenter(
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(): ReportRoomPresenter

        /** Hands [delegateFactory] to each new [ReportRoomPresenter]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): ReportRoomPresenter = ReportRoomPresenter(delegateFactory)
        }
    }
}
