package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.model.RoomListRoomSummary

/** The room list's menus: a room's long-press menu, and the menu to decline an invite. */
interface RoomListState {
    sealed interface ContextMenu {
        data object Hidden : ContextMenu
        data class Shown(val roomId: String, val roomName: String?, val isDm: Boolean) : ContextMenu
    }

    sealed interface DeclineInviteMenu {
        data object Hidden : DeclineInviteMenu
        data class Shown(val roomSummary: RoomListRoomSummary) : DeclineInviteMenu
    }
}
