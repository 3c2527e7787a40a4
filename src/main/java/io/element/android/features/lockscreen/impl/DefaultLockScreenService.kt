/*
 * Declares the lock service's set of dependencies and the factory that builds the service from
 * them. The service holds the lock config, the store of the encrypted pattern, the pattern
 * manager, an application-wide coroutine scope, a session observer, the foreground-state service
 * and the biometric manager. No method shown here reads these fields. MetroFactory keeps one
 * provider per constructor parameter, and invoke builds the service from them.
 */
package io.element.android.features.lockscreen.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfig
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import kotlinx.coroutines.CoroutineScope

/** The app's lock: whether an unlock pattern is set, and so whether the app must be unlocked. */
class DefaultLockScreenService(
    private val lockScreenConfig: LockScreenConfig,
    private val lockScreenStore: PreferencesLockScreenStore,
    private val pinCodeManager: DefaultPinCodeManager,
    private val appCoroutineScope: CoroutineScope,
    private val sessionObserver: DefaultSessionObserver,
    private val appForegroundStateService: DefaultAppForegroundStateService,
    private val biometricAuthenticatorManager: DefaultBiometricAuthenticatorManager,
) {
    /** Builds the service; [classId] 0 is the only one the graph uses. */
    class MetroFactory(
        private val lockScreenConfig: Provider<*>,
        private val lockScreenStore: Provider<*>,
        private val pinCodeManager: Provider<*>,
        private val appCoroutineScope: Provider<*>,
        private val sessionObserver: Provider<*>,
        private val appForegroundStateService: Provider<*>,
        private val biometricAuthenticatorManager: Provider<*>,
        private val classId: Int,
    ) : Factory<Any> {
        /**
         * Each call resolves every provider once and builds a new service. Each result is cast to
         * its concrete type, so a provider that yields any other type makes the cast throw
         * ClassCastException.
         */
        override fun invoke(): Any = DefaultLockScreenService(
            lockScreenConfig() as LockScreenConfig,
            lockScreenStore() as PreferencesLockScreenStore,
            pinCodeManager() as DefaultPinCodeManager,
            appCoroutineScope() as CoroutineScope,
            sessionObserver() as DefaultSessionObserver,
            appForegroundStateService() as DefaultAppForegroundStateService,
            biometricAuthenticatorManager() as DefaultBiometricAuthenticatorManager,
        )
    }
}
