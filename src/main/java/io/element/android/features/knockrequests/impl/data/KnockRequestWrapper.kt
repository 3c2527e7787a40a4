package io.element.android.features.knockrequests.impl.data

/** A request to join a room, as the requests' banner and list show it; [isSeen] once the user has seen it. */
class KnockRequestWrapper(val isSeen: Boolean)
