package io.element.android.libraries.roomselect.impl

import io.element.android.appnav.room.RoomFlowNode

/** The room picker's presenter. Only its assisted factory is built by the graph. */
class RoomSelectPresenter {
    interface Factory {
        class Impl(
            private val delegateFactory: RoomFlowNode.MetroFactory,
        ) : Factory
    }
}
