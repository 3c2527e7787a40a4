package io.element.android.features.home.impl.amin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories

/**
 * The calls list's row of each call history entry, with its room's summary from [roomsById] when it has one:
 * a tap opens the room through [onOpenRoom], its call button calls the room back (by voice) through [onCall].
 */
class AminCallsListItem(
    private val entries: List<*>,
    private val onOpenRoom: (Any?) -> Any?,
    private val onCall: (Any?) -> Any?,
    private val roomsById: MediaItemPresenterFactories,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        presentIn(composer) {
            val entry = entries[index] as AminCallEntry
            AminCallHistoryRow(entry, roomsById[entry.roomId] as RoomListRoomSummary?, { roomId, _ -> onCall(roomId) }, onOpenRoom as (String) -> Unit)
        }
    }
}
