package io.element.android.features.linknewdevice.impl.screens.number

import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource

/** Presents the number entry; its factory holds the provider of the mobile link handler. */
class EnterNumberPresenter {
    interface Factory {
        class Impl(private val delegateFactory: RoomSelectSearchDataSource.MetroFactory) : Factory
    }
}
