package io.element.android.libraries.push.impl.notifications

import android.content.Context
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Turns a received push into the event to notify. */
class DefaultNotifiableEventResolver(
    private val stringProvider: AndroidStringProvider,
    private val clientProvider: MatrixClientProvider,
    private val notificationMediaRepoFactory: DefaultNotificationMediaRepo.Factory.Impl,
    private val context: Context,
    private val permalinkParser: DefaultPermalinkParser,
    private val callNotificationEventResolver: DefaultCallNotificationEventResolver,
    private val fallbackNotificationFactory: FallbackNotificationFactory,
    private val featureFlagService: DefaultFeatureFlagService,
    private val sessionStore: DatabaseSessionStore,
)
