package io.element.android.features.home.impl.roomlist;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The room list's invite menu in the compiled shape a merged lambda calls it in. */
public final class RoomListContextMenuKt {
    private RoomListContextMenuKt() {
    }

    public static void RoomListDeclineInviteMenu(RoomListState.DeclineInviteMenu.Shown menu, boolean canBlockUser, Function1<Object, Unit> onDecline,
            Function1<Object, Unit> onDeclineAndBlock, Composer composer, int changed) {
        RoomListMenusKt.RoomListDeclineInviteMenu(menu, canBlockUser, onDecline, onDeclineAndBlock, composer, changed);
    }
}
