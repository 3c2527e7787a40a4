package io.element.android.x.di

import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.DependencyGraph
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.pushproviders.firebase.VectorFirebaseMessagingService
import io.element.android.x.ElementXApplication
import okhttp3.ConnectionPool
import org.maplibre.compose.mlnffi.MlnFfiLock

/**
 * This file holds the app's dependency graph: the dependency
 * injection entry points that fill platform components such as receivers,
 * activities, services and the application with their wired dependencies,
 * and accessors for app-wide instances.
 */
@DependencyGraph(AppScope::class)
@Deprecated("")
public interface AppGraph : NodeFactoriesBindings {
    /**
     * Injects the SDK metadata into the application.
     */
    public fun inject(value: ElementXApplication)

    /** Injects the handler that processes notification actions. */
    public fun inject(value: NotificationBroadcastReceiver)

    /** Injects the active call manager and the app coroutine scope. */
    public fun inject(value: DeclineCallBroadcastReceiver)

    /** Injects the call entry point, call manager, preferences, feature flags, enterprise service, build meta and app coroutine scope. */
    public fun inject(value: IncomingCallActivity)

    /**
     * Injects the new installation id handler, push parser, push handler, fetch push foreground service manager and coroutine scope.
     */
    public fun inject(value: VectorFirebaseMessagingService)

    /** Injects the notification click handler. */
    public fun inject(value: TestNotificationReceiver)

    /** Injects the pin unlock presenter factory, lock screen service, preferences, feature flags, enterprise service and build meta. */
    public fun inject(value: PinUnlockActivity)

    /**
     * Graph accessors are resolved by their return type, not their name, so this returns the
     * graph's MlnFfiLock binding.
     */
    public fun platformService(): MlnFfiLock

    /**
     * Accessors like this one let code that is never passed to an inject function still obtain
     * graph-provided instances.
     */
    public fun preferencesCrashDataStore(): PreferencesCrashDataStore

    /**
     * Returns the concrete DefaultAppPreferencesStore type, so the graph must bind that class
     * itself, not only its interface.
     */
    public fun preferencesStore(): DefaultAppPreferencesStore

    public fun snackbarDispatcher(): SnackbarDispatcher

    /**
     * Resolved by return type, so this yields the graph's okhttp ConnectionPool binding whatever
     * the function is called.
     */
    public fun tracingService(): ConnectionPool
}
