package io.element.android.services.appnavstate.impl

/** The rooms that are open on screen. */
class DefaultActiveRoomsHolder

/** Whether the app is in the foreground. */
class DefaultAppForegroundStateService(private val context: android.content.Context)

/** Where the user is in the app (session, space, room), as the foreground state and navigation tell it. */
class DefaultAppNavigationStateService(
    private val appForegroundStateService: DefaultAppForegroundStateService,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
)
