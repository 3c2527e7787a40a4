package io.element.android.features.createroom.impl.configureroom;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import io.element.android.libraries.matrix.api.room.join.AllowRule$RoomMembership;
import io.element.android.libraries.matrix.api.room.join.JoinRule;
import io.element.android.libraries.matrix.api.room.join.JoinRule$Invite;
import io.element.android.libraries.matrix.api.room.join.JoinRule$Knock;
import io.element.android.libraries.matrix.api.room.join.JoinRule$KnockRestricted;
import io.element.android.libraries.matrix.api.room.join.JoinRule$Public;
import io.element.android.libraries.matrix.api.room.join.JoinRule$Restricted;

import okio.Okio__JvmOkioKt;

/**
 * Maps the UI choice to the join rule sent when the room is created.
 */
public interface JoinRuleItem {
    default JoinRule toJoinRule() {
        // Singleton items are matched with equals. The restricted variants carry a parentSpaceId,
        // so they are matched by type instead.
        if (equals(JoinRuleItem$PrivateVisibility$Private.INSTANCE)) {
            return JoinRule$Invite.INSTANCE;
        }
        if (this instanceof JoinRuleItem$PrivateVisibility$Restricted) {
            // The allow list has exactly one entry: membership of parentSpaceId.
            return new JoinRule$Restricted(Okio__JvmOkioKt.persistentListOf(new AllowRule$RoomMembership[]{new AllowRule$RoomMembership(((JoinRuleItem$PrivateVisibility$Restricted) this).parentSpaceId)}));
        }
        if (this instanceof JoinRuleItem$PrivateVisibility$AskToJoinRestricted) {
            // This is the same one-entry allow list as above, wrapped in a knock rule.
            return new JoinRule$KnockRestricted(Okio__JvmOkioKt.persistentListOf(new AllowRule$RoomMembership[]{new AllowRule$RoomMembership(((JoinRuleItem$PrivateVisibility$AskToJoinRestricted) this).parentSpaceId)}));
        }
        if (equals(JoinRuleItem$PublicVisibility$Public.INSTANCE)) {
            return JoinRule$Public.INSTANCE;
        }
        if (equals(JoinRuleItem$PublicVisibility$AskToJoin.INSTANCE)) {
            return JoinRule$Knock.INSTANCE;
        }
        // Reached only by an implementation none of the cases above matches; m_2 runs before null
        // is returned.
        DecodeUtils$$ExternalSyntheticBUOutline0.m_2();
        return null;
    }
}
