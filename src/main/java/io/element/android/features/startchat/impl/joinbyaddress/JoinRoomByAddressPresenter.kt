package io.element.android.features.startchat.impl.joinbyaddress

/** Presenter of the join-room-by-address screen. */
class JoinRoomByAddressPresenter(
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(): JoinRoomByAddressPresenter

        /** Hands [delegateFactory] to each new [JoinRoomByAddressPresenter]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): JoinRoomByAddressPresenter = JoinRoomByAddressPresenter(delegateFactory)
        }
    }
}
