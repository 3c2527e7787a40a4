package io.element.android.libraries.matrix.impl.room

/** Tells when the session's user joins or leaves a room. */
class RustRoomMembershipObserver
