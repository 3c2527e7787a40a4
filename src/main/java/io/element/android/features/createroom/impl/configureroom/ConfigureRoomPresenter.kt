package io.element.android.features.createroom.impl.configureroom

/** Presenter of the configure-room screen. */
class ConfigureRoomPresenter(
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(): ConfigureRoomPresenter

        /** Hands [delegateFactory] to each new [ConfigureRoomPresenter]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): ConfigureRoomPresenter = ConfigureRoomPresenter(delegateFactory)
        }
    }
}
