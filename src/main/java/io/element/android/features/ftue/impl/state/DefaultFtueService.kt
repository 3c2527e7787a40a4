/*
 * Keeps the services the first-use flow consults after sign-in: analytics, the lock screen,
 * permission state and three untyped ones. Its factory serves the dependency graph for three
 * different bindings. It holds six providers and a classId, and each invoke calls all six
 * providers in order and passes the results to the constructor that classId selects. The provider
 * order must therefore match that constructor's parameters.
 */
package io.element.android.features.ftue.impl.state

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfig
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

/** What the first-use flow still has to show after signing in; holds the services it asks. */
class DefaultFtueService(
    private val analyticsService: AnalyticsService,
    private val sessionVerificationService: Any?,
    private val lockScreenService: DefaultLockScreenService,
    private val sessionPreferencesStore: Any?,
    private val permissionStateProvider: DefaultPermissionStateProvider,
    private val sdkIntProvider: Any?,
) {
    /**
     * Factory shared by three bindings: [classId] 0 builds the service, 1 the lock screen settings
     * presenter, 2 the app developer settings presenter, each from the six providers in order.
     */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val fourth: Provider<*>,
        @JvmField val fifth: Provider<*>,
        @JvmField val sixth: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        /**
         * Every call builds a new object from fresh provider calls, and nothing is cached here. A
         * classId other than 0, 1 or 2, such as 3, throws IllegalStateException.
         */
        override fun invoke(): Any = when (classId) {
            // The second, fourth and sixth values are passed uncast into Any? parameters, so null
            // is accepted there.
            0 -> DefaultFtueService(
                first() as AnalyticsService,
                second(),
                third() as DefaultLockScreenService,
                fourth(),
                fifth() as DefaultPermissionStateProvider,
                sixth(),
            )
            // classId 1 builds a SharePresenter. The six values are cast to the lock screen
            // config, PIN code manager, lock screen store, biometric manager, scope and duress
            // store, and the trailing 1 is passed to that constructor as a fixed argument.
            1 -> SharePresenter(
                first() as LockScreenConfig,
                second() as DefaultPinCodeManager,
                third() as PreferencesLockScreenStore,
                fourth() as DefaultBiometricAuthenticatorManager,
                fifth() as CoroutineScope,
                sixth() as AminDuressStore,
                1,
            )
            // In this branch the second provider must not return null, because !! throws
            // NullPointerException. A wrong type from any other provider throws
            // ClassCastException.
            2 -> AppDeveloperSettingsPresenter(
                first() as DefaultFeatureFlagService,
                second()!!,
                third() as DefaultAppPreferencesStore,
                fourth() as BuildMeta,
                fifth() as AndroidClipboardHelper,
                sixth() as AndroidToastHelper,
            )
            else -> error("DefaultFtueService.MetroFactory: no binding for classId $classId")
        }
    }
}
