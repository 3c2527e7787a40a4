package io.element.android.features.home.impl.search

/** Searches the room list. */
class RoomListSearchDataSource(
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(): RoomListSearchDataSource

        /** Hands [delegateFactory] to each new [RoomListSearchDataSource]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): RoomListSearchDataSource = RoomListSearchDataSource(delegateFactory)
        }
    }
}
