package io.element.android.features.invitepeople.impl

/** Renders the invite-people screen. */
class DefaultInvitePeopleRenderer
