/*
 * Converts one SDK space-room record into the app's SpaceRoom value by reading each field and
 * handing nested values (heroes, join rule, room type, membership) to the RoomMappersKt map
 * overloads. Absent optional values get defaults or stay null: missing heroes become an empty
 * list, a missing world-readable flag becomes false, and a missing join rule or membership state
 * stays null. The single static method keeps no state, so it can be called from any thread that
 * holds the record.
 */
package io.element.android.libraries.matrix.impl.spaces;

import io.element.android.libraries.core.extensions.BooleanKt;
import io.element.android.libraries.matrix.api.room.CurrentUserMembership;
import io.element.android.libraries.matrix.api.room.RoomType;
import io.element.android.libraries.matrix.api.spaces.SpaceRoom;
import io.element.android.libraries.matrix.impl.room.RoomMappersKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.ImmutableList;

import org.matrix.rustcomponents.sdk.JoinRule;
import org.matrix.rustcomponents.sdk.Membership;
import org.matrix.rustcomponents.sdk.RoomHero;

public final class SpaceRoomMapper {
    public static SpaceRoom map(org.matrix.rustcomponents.sdk.SpaceRoom room) {
        // A null room throws NullPointerException here, before any getter runs.
        room.getClass();
        String avatarUrl = room.getAvatarUrl();
        String canonicalAlias = room.getCanonicalAlias();
        String alias = canonicalAlias != null ? canonicalAlias : null;
        // The narrowing cast keeps only the low 32 bits, so a count above Integer.MAX_VALUE would
        // not come through intact; the same holds for the joined-members count below.
        int childrenCount = (int) room.getChildrenCount_s_VKNKU();
        boolean guestCanJoin = room.getGuestCanJoin();
        Iterable heroes = room.getHeroes();
        // A null heroes list is swapped for the empty list, so the loop runs zero times and the
        // result carries an empty immutable list rather than null.
        if (heroes == null) {
            heroes = EmptyList.INSTANCE;
        }
        // The list is presized to the hero count when heroes is a Collection; otherwise it starts
        // with capacity 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(heroes, 10));
        Iterator it = heroes.iterator();
        while (it.hasNext()) {
            arrayList.add(RoomMappersKt.map((RoomHero) it.next()));
        }
        ImmutableList immutableList = ExtensionsKt.toImmutableList(arrayList);
        JoinRule joinRule = room.getJoinRule();
        // An absent join rule is passed on as null rather than mapped to a default.
        io.element.android.libraries.matrix.api.room.join.JoinRule mappedJoinRule = joinRule != null ? RoomMappersKt.map(joinRule) : null;
        String rawName = room.getRawName();
        String displayName = room.getDisplayName();
        int joinedMembersCount = (int) room.getNumJoinedMembers_s_VKNKU();
        String roomId = room.getRoomId();
        // The room id is required: a null id throws here, after the earlier fields have been read
        // but before the SpaceRoom is built.
        roomId.getClass();
        RoomType roomType = RoomMappersKt.map(room.getRoomType());
        Membership state = room.getState();
        CurrentUserMembership membership = state != null ? RoomMappersKt.map(state) : null;
        String topic = room.getTopic();
        // The arguments must follow the SpaceRoom constructor order. A null world-readable flag
        // becomes false through orFalse, and the via list is turned into an immutable list.
        return new SpaceRoom(rawName, displayName, avatarUrl, alias, childrenCount, guestCanJoin, immutableList, mappedJoinRule, joinedMembersCount, roomId, roomType, membership, topic, BooleanKt.orFalse(room.getWorldReadable()), ExtensionsKt.toImmutableList(room.getVia()), room.isDirect(), room.isDm());
    }
}
