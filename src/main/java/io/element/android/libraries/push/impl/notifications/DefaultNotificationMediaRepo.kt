package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource

/** Downloads the media that a notification shows. Only its assisted factory is built by the graph. */
class DefaultNotificationMediaRepo {
    interface Factory {
        class Impl(
            private val delegateFactory: RoomSelectSearchDataSource.MetroFactory,
        ) : Factory
    }
}
