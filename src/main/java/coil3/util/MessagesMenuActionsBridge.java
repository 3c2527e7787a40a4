package coil3.util;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import io.element.android.features.messages.impl.MessagesMenuActionsKt;
import io.element.android.features.roomcall.api.RoomCallState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The project's merged class under this name (coil is not on the class path): here the room's top-bar actions, in the compiled shape a merged lambda calls them in. */
public final class MessagesMenuActionsBridge {
    private MessagesMenuActionsBridge() {
    }

    public static void MessagesMenuActions(RowScope rowScope, boolean showCallButton, RoomCallState roomCallState, Function1<Object, Unit> onCallClick,
            Function0<Unit> onRoomDetailsClick, Composer composer, int changed) {
        MessagesMenuActionsKt.MessagesMenuActions(rowScope, showCallButton, roomCallState, onCallClick, onRoomDetailsClick, composer, changed);
    }
}
