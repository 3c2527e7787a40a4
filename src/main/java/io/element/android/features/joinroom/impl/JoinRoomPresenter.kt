package io.element.android.features.joinroom.impl

import dev.zacsweers.metro.Provider

/**
 * Presenter of the join-room screen: joins, knocks, cancels a knock or forgets the room. The
 * dependencies are kept as the providers the graph hands over.
 */
class JoinRoomPresenter(
    private val matrixClient: Provider<*>,
    private val joinRoom: Provider<*>,
    private val knockRoom: Provider<*>,
    private val cancelKnockRoom: Provider<*>,
    private val forgetRoom: Provider<*>,
    private val acceptDeclineInvitePresenter: Provider<*>,
    private val buildMeta: Provider<*>,
    private val seenInvitesStore: Provider<*>,
)
