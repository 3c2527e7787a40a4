package io.element.android.features.securityandprivacy.impl.editroomaddress

import dev.zacsweers.metro.Provider

/** Presenter of the edit-room-address screen. */
class EditRoomAddressPresenter(
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(): EditRoomAddressPresenter

        /** Hands [delegateFactory] to each new [EditRoomAddressPresenter]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): EditRoomAddressPresenter = EditRoomAddressPresenter(delegateFactory)
        }
    }
}
