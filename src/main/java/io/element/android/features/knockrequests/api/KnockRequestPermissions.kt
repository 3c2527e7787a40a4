package io.element.android.features.knockrequests.api

/** What the signed-in user may do with a room's requests to join: accept (invite), decline (kick) and ban. */
data class KnockRequestPermissions(val canAccept: Boolean, val canDecline: Boolean, val canBan: Boolean)
