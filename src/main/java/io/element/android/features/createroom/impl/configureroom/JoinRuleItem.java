package io.element.android.features.createroom.impl.configureroom;

import io.element.android.libraries.matrix.api.room.join.AllowRule;
import io.element.android.libraries.matrix.api.room.join.JoinRule;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.collections.immutable.ExtensionsKt;

/**
 * Maps the UI choice to the join rule sent when the room is created.
 */
public interface JoinRuleItem {
    default JoinRule toJoinRule() {
        // Singleton items are matched with equals. The restricted variants carry a parentSpaceId,
        // so they are matched by type instead.
        if (equals(JoinRuleItem.PrivateVisibility.Private.INSTANCE)) {
            return JoinRule.Invite.INSTANCE;
        }
        if (this instanceof JoinRuleItem.PrivateVisibility.Restricted) {
            // The allow list has exactly one entry: membership of parentSpaceId.
            return new JoinRule.Restricted(ExtensionsKt.persistentListOf(new AllowRule.RoomMembership[]{new AllowRule.RoomMembership(((JoinRuleItem.PrivateVisibility.Restricted) this).parentSpaceId)}));
        }
        if (this instanceof JoinRuleItem.PrivateVisibility.AskToJoinRestricted) {
            // This is the same one-entry allow list as above, wrapped in a knock rule.
            return new JoinRule.KnockRestricted(ExtensionsKt.persistentListOf(new AllowRule.RoomMembership[]{new AllowRule.RoomMembership(((JoinRuleItem.PrivateVisibility.AskToJoinRestricted) this).parentSpaceId)}));
        }
        if (equals(JoinRuleItem.PublicVisibility.Public.INSTANCE)) {
            return JoinRule.Public.INSTANCE;
        }
        if (equals(JoinRuleItem.PublicVisibility.AskToJoin.INSTANCE)) {
            return JoinRule.Knock.INSTANCE;
        }
        // Reached only by an implementation none of the cases above matches.
        throw new NoWhenBranchMatchedException();
    }

    /** Choices that keep the room out of the public directory. */
    interface PrivateVisibility extends JoinRuleItem {
        /** Invite only. */
        final class Private implements PrivateVisibility {
            public static final Private INSTANCE = new Private();

            private Private() {
            }
        }

        /** Members of the parent space may join. */
        final class Restricted implements PrivateVisibility {
            public final String parentSpaceId;

            public Restricted(String parentSpaceId) {
                this.parentSpaceId = parentSpaceId;
            }
        }

        /** Members of the parent space may ask to join. */
        final class AskToJoinRestricted implements PrivateVisibility {
            public final String parentSpaceId;

            public AskToJoinRestricted(String parentSpaceId) {
                this.parentSpaceId = parentSpaceId;
            }
        }
    }

    /** Choices that list the room in the public directory. */
    interface PublicVisibility extends JoinRuleItem {
        /** Anyone may join. */
        final class Public implements PublicVisibility {
            public static final Public INSTANCE = new Public();

            private Public() {
            }
        }

        /** Anyone may ask to join. */
        final class AskToJoin implements PublicVisibility {
            public static final AskToJoin INSTANCE = new AskToJoin();

            private AskToJoin() {
            }
        }
    }
}
