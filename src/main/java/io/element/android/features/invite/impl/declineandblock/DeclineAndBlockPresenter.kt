package io.element.android.features.invite.impl.declineandblock

/** Presenter of the decline-and-block screen. */
class DeclineAndBlockPresenter(
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(): DeclineAndBlockPresenter

        /** Hands [delegateFactory] to each new [DeclineAndBlockPresenter]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): DeclineAndBlockPresenter = DeclineAndBlockPresenter(delegateFactory)
        }
    }
}
