package org.matrix.rustcomponents.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/*
 * Stand-in for the room part of the Rust Matrix SDK's uniffi binding (matrix_sdk_ffi) and the homeserver behind it,
 * which can't be had: rooms, direct chats, spaces, members, messages with their send and read states, kept in
 * [ServerRooms] in memory and made only by the app's own calls through [Client].
 */

/** A message of a room: [sender] is a user id; [timestamp] in ms since the epoch. */
data class RoomMessage(val eventId: String, val sender: String, val body: String, val timestamp: Long)

/** Where a member's read marker stands: the last [eventId] read, at [timestamp]. */
data class ReadReceipt(val eventId: String, val timestamp: Long)

/** A state event of a room: the latest content for its ([eventType], [stateKey]). */
data class RoomStateEvent(val eventId: String, val sender: String, val eventType: String, val stateKey: String, val contentJson: String, val timestamp: Long)

/** A member of a room and its [membership]. */
data class RoomMember(val userId: String, val displayName: String, val membership: Membership)

/** A room as one user sees it: [membership] is that user's own, [heroes] the other members. */
data class RoomInfo(
    val roomId: String,
    val displayName: String,
    val rawName: String?,
    val topic: String?,
    val canonicalAlias: String?,
    val isDirect: Boolean,
    val isSpace: Boolean,
    val joinRule: JoinRule,
    val membership: Membership,
    val members: List<RoomMember>,
    val heroes: List<RoomHero>,
    val latestMessage: RoomMessage?,
    val unreadCount: Int,
)

/** The in-process homeserver's rooms; [changes] counts every change, so a reader knows when to read again. */
object ServerRooms {
    internal class Room(
        val roomId: String,
        val name: String?,
        val topic: String?,
        val alias: String?,
        val isDirect: Boolean,
        val isSpace: Boolean,
        val joinRule: JoinRule,
    ) {
        val members = ConcurrentHashMap<String, Membership>()
        val messages = mutableListOf<RoomMessage>()
        val receipts = ConcurrentHashMap<String, ReadReceipt>()
        val children = mutableListOf<String>()
        val state = ConcurrentHashMap<Pair<String, String>, RoomStateEvent>()
    }

    internal val rooms = ConcurrentHashMap<String, Room>()
    private val ids = AtomicLong()
    private val changeCount = MutableStateFlow(0L)
    val changes: StateFlow<Long> = changeCount

    /** Where the SDK runs the tasks it hands out as a [TaskHandle] (the subscriptions); each runs as a child job. */
    val runtime = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    internal fun newId(sigil: Char, serverName: String) = "$sigil${ids.incrementAndGet().toString(36)}${System.nanoTime() % 100000}:$serverName"

    internal fun room(roomIdOrAlias: String): Room =
        rooms[roomIdOrAlias] ?: rooms.values.firstOrNull { it.alias == roomIdOrAlias } ?: throw ClientException("M_NOT_FOUND: No room $roomIdOrAlias")

    internal fun changed() {
        changeCount.value++
    }
}

private fun Client.member(room: ServerRooms.Room): ServerRooms.Room {
    if (room.members[userId()] != Membership.JOINED) throw ClientException("M_FORBIDDEN: ${userId()} is not in ${room.roomId}")
    return room
}

private fun displayNameOf(userId: String) = Homeserver.displayName(userId.removePrefix("@").substringBefore(':')) ?: userId

/** Creates a room (a space when [isSpace]) with the signed-in user joined and [invite] invited, and gives its id. */
suspend fun Client.createRoom(
    name: String?,
    topic: String?,
    isDirect: Boolean,
    invite: List<String>,
    joinRule: JoinRule,
    alias: String? = null,
    isSpace: Boolean = false,
): String {
    val serverName = userId().substringAfter(':')
    val fullAlias = alias?.takeIf { it.isNotBlank() }?.let { "#${it.removePrefix("#").substringBefore(':')}:$serverName" }
    if (fullAlias != null && ServerRooms.rooms.values.any { it.alias == fullAlias }) throw ClientException("M_ROOM_IN_USE: $fullAlias is taken")
    val room = ServerRooms.Room(ServerRooms.newId('!', serverName), name?.takeIf { it.isNotBlank() }, topic, fullAlias, isDirect, isSpace, joinRule)
    room.members[userId()] = Membership.JOINED
    invite.filter { it != userId() }.forEach {
        if (!Homeserver.isTaken(it.removePrefix("@").substringBefore(':'))) throw ClientException("M_NOT_FOUND: No user $it")
        room.members[it] = Membership.INVITED
    }
    ServerRooms.rooms[room.roomId] = room
    ServerRooms.changed()
    return room.roomId
}

/** The direct chat of the signed-in user with [userId] that both are in (joined or invited), if there is one. */
fun Client.getDmRoom(userId: String): String? = ServerRooms.rooms.values.firstOrNull { room ->
    room.isDirect && room.members.size == 2 && room.members[userId()] != null && room.members[userId] != null &&
        room.members.values.none { it == Membership.LEFT || it == Membership.BANNED }
}?.roomId

/**
 * Joins a room by id or alias: an invited user and anyone in a public room may; a knock room takes a knock instead;
 * an invite-only room refuses. Gives the room's id.
 */
suspend fun Client.joinRoomByIdOrAlias(roomIdOrAlias: String): String {
    val room = ServerRooms.room(roomIdOrAlias)
    val own = room.members[userId()]
    when {
        own == Membership.BANNED -> throw ClientException("M_FORBIDDEN: banned from ${room.roomId}")
        own == Membership.INVITED || own == Membership.JOINED || room.joinRule == JoinRule.Public -> room.members[userId()] = Membership.JOINED
        room.joinRule == JoinRule.Knock || room.joinRule is JoinRule.KnockRestricted -> room.members[userId()] = Membership.KNOCKED
        room.joinRule is JoinRule.Restricted && (room.joinRule as JoinRule.Restricted).rules.any { rule ->
            rule is AllowRule.RoomMembership && ServerRooms.rooms[rule.roomId]?.members?.get(userId()) == Membership.JOINED
        } -> room.members[userId()] = Membership.JOINED
        else -> throw ClientException("M_FORBIDDEN: ${room.roomId} is invite only")
    }
    ServerRooms.changed()
    return room.roomId
}

/** Leaves a room (or declines its invite). */
suspend fun Client.leaveRoom(roomId: String) {
    ServerRooms.room(roomId).members[userId()] = Membership.LEFT
    ServerRooms.changed()
}

/** The rooms that the signed-in user is in, is invited to or knocked on, newest message first. */
fun Client.rooms(): List<RoomInfo> = ServerRooms.rooms.values
    .filter { it.members[userId()].let { m -> m == Membership.JOINED || m == Membership.INVITED || m == Membership.KNOCKED } }
    .map { roomInfo(it.roomId) }
    .sortedByDescending { it.latestMessage?.timestamp ?: 0L }

/** Listens to the signed-in user's rooms: [onUpdate] gets them as [rooms] gives them. */
fun interface RoomListEntriesListener {
    fun onUpdate(rooms: List<RoomInfo>)
}

/** Calls [listener] with the signed-in user's rooms now and after each change, in a task that runs until its handle is cancelled. */
fun Client.subscribeToRooms(listener: RoomListEntriesListener): TaskHandle =
    TaskHandle(ServerRooms.runtime.launch { ServerRooms.changes.collect { listener.onUpdate(rooms()) } })

/** One room as the signed-in user sees it. */
fun Client.roomInfo(roomId: String): RoomInfo {
    val room = ServerRooms.room(roomId)
    val members = room.members.map { (id, m) -> RoomMember(id, displayNameOf(id), m) }.sortedBy { it.userId }
    val heroes = members.filter { it.userId != userId() && it.membership != Membership.LEFT }.map { RoomHero(it.userId, it.displayName, null) }
    val read = room.receipts[userId()]?.let { r -> room.messages.indexOfFirst { it.eventId == r.eventId } } ?: -1
    val unread = room.messages.drop(read + 1).count { it.sender != userId() }
    return RoomInfo(
        room.roomId, room.name ?: heroes.joinToString { it.displayName ?: it.userId }.ifEmpty { room.roomId }, room.name, room.topic,
        room.alias, room.isDirect, room.isSpace, room.joinRule, room.members[userId()] ?: Membership.LEFT, members, heroes,
        synchronized(room.messages) { room.messages.lastOrNull() }, unread,
    )
}

/** Sends [body] to a room the signed-in user has joined; gives the new event's id. The sender has read it. */
suspend fun Client.sendMessage(roomId: String, body: String): String {
    val room = member(ServerRooms.room(roomId))
    val message = RoomMessage(ServerRooms.newId('$', userId().substringAfter(':')), userId(), body, System.currentTimeMillis())
    synchronized(room.messages) { room.messages += message }
    room.receipts[userId()] = ReadReceipt(message.eventId, message.timestamp)
    ServerRooms.changed()
    return message.eventId
}

/** The messages of a room the signed-in user has joined, oldest first. */
fun Client.messages(roomId: String): List<RoomMessage> {
    val room = member(ServerRooms.room(roomId))
    return synchronized(room.messages) { room.messages.toList() }
}

/** Marks a room read up to [eventId] for the signed-in user. */
suspend fun Client.sendReadReceipt(roomId: String, eventId: String) {
    val room = member(ServerRooms.room(roomId))
    if (room.messages.none { it.eventId == eventId }) throw ClientException("M_NOT_FOUND: No event $eventId")
    room.receipts[userId()] = ReadReceipt(eventId, System.currentTimeMillis())
    ServerRooms.changed()
}

/** The read markers of a room's members, by user id. */
fun Client.readReceipts(roomId: String): Map<String, ReadReceipt> = member(ServerRooms.room(roomId)).receipts.toMap()

/** Adds [childRoomId] to a space that the signed-in user is in. */
suspend fun Client.addSpaceChild(spaceId: String, childRoomId: String) {
    val space = member(ServerRooms.room(spaceId))
    if (!space.isSpace) throw ClientException("M_BAD_STATE: $spaceId is not a space")
    synchronized(space.children) { if (childRoomId !in space.children) space.children += childRoomId }
    ServerRooms.changed()
}

/** The rooms of a space, as the SDK's space hierarchy reports them to the signed-in user. */
fun Client.spaceChildren(spaceId: String): List<SpaceRoom> =
    ServerRooms.room(spaceId).children.mapNotNull { ServerRooms.rooms[it] }.map { spaceRoom(it.roomId) }

/** Listens to a space's rooms: [onUpdate] gets them as [spaceChildren] gives them. */
fun interface SpaceRoomListListener {
    fun onUpdate(rooms: List<SpaceRoom>)
}

/** Calls [listener] with the rooms of the space [spaceId] now and after each change, in a task that runs until its handle is cancelled. */
fun Client.subscribeToSpaceChildren(spaceId: String, listener: SpaceRoomListListener): TaskHandle =
    TaskHandle(ServerRooms.runtime.launch { ServerRooms.changes.collect { listener.onUpdate(spaceChildren(spaceId)) } })

/** One room (or space) of a space hierarchy, as the signed-in user sees it. */
fun Client.spaceRoom(roomId: String): SpaceRoom {
    val room = ServerRooms.room(roomId)
    val info = roomInfo(room.roomId)
    return SpaceRoom(
        room.roomId, room.alias, room.name, info.displayName, room.topic, null, if (room.isSpace) RoomType.Space else RoomType.Room,
        info.members.count { it.membership == Membership.JOINED }.toULong(), room.joinRule, room.joinRule == JoinRule.Public, false,
        room.isDirect, room.isDirect, room.children.size.toULong(), room.members[userId()], info.heroes, listOf(userId().substringAfter(':')),
    )
}

/** Sets a room's state of ([eventType], [stateKey]) to [contentJson], replacing the one before; gives the event's id. */
suspend fun Client.sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String {
    val room = member(ServerRooms.room(roomId))
    val event = RoomStateEvent(ServerRooms.newId('$', userId().substringAfter(':')), userId(), eventType, stateKey, contentJson, System.currentTimeMillis())
    room.state[eventType to stateKey] = event
    ServerRooms.changed()
    return event.eventId
}

/** The current state events of a room the signed-in user is in (joined or invited). */
fun Client.stateEvents(roomId: String): List<RoomStateEvent> {
    val room = ServerRooms.room(roomId)
    if (room.members[userId()] != Membership.JOINED && room.members[userId()] != Membership.INVITED) throw ClientException("M_FORBIDDEN: ${userId()} is not in $roomId")
    return room.state.values.sortedBy { it.timestamp }
}
