package io.element.android.features.roomdetails.impl.notificationsettings

import dev.zacsweers.metro.Provider

/** Presenter of the room notification settings. */
class RoomNotificationSettingsPresenter(
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(): RoomNotificationSettingsPresenter

        /** Hands [delegateFactory] to each new [RoomNotificationSettingsPresenter]. */
        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(): RoomNotificationSettingsPresenter = RoomNotificationSettingsPresenter(delegateFactory)
        }
    }
}
