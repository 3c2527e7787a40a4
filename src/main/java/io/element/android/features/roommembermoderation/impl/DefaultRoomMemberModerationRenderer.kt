package io.element.android.features.roommembermoderation.impl

/** Renders the moderation actions on a room member. */
class DefaultRoomMemberModerationRenderer
