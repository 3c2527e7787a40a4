package io.element.android.libraries.workmanager.impl

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/**
 * Schedules the app's background work; the work manager is only made ([workManager]) when work is first scheduled.
 * The work of a session is cancelled when [sessionObserver] tells that the session ended.
 */
class DefaultWorkManagerScheduler(
    private val workManager: Lazy<*>,
    private val sessionObserver: DefaultSessionObserver,
)
