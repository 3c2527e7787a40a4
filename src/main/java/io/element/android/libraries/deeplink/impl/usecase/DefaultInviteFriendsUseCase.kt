package io.element.android.libraries.deeplink.impl.usecase

import dev.zacsweers.metro.Provider

/**
 * Shares an invitation to chat with the user: a text with the link to the user's profile. The
 * dependencies (client, strings, permalink builder, build meta) are kept as the providers the graph
 * hands over.
 */
class DefaultInviteFriendsUseCase(
    private val matrixClient: Provider<*>,
    private val stringProvider: Provider<*>,
    private val permalinkBuilder: Provider<*>,
    private val buildMeta: Provider<*>,
)
