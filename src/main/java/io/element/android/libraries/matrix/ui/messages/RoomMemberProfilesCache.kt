package io.element.android.libraries.matrix.ui.messages

/** The display names and avatars of a room's members, as last loaded. */
class RoomMemberProfilesCache
