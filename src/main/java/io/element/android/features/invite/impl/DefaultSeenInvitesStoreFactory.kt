package io.element.android.features.invite.impl

import android.content.Context
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/** Makes the store, per session, of the invites the user has already seen. */
class DefaultSeenInvitesStoreFactory(
    private val context: Context,
    private val sessionObserver: DefaultSessionObserver,
)
