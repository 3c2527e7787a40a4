/*
 * Declares the presenter, which has no members, and a factory that builds objects from six
 * providers. MetroFactory chooses what to build from classId on each invoke. For id 1 it reads
 * each provider once, casts the values in order to the manager's constructor types and returns a
 * new manager. Any other id throws IllegalStateException from error, so a factory made with an
 * unknown id fails only when it is invoked, not when it is constructed.
 */
package io.element.android.features.roomdetailsedit.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.di.LockScreenConfig
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import kotlinx.coroutines.CoroutineScope

/** Presenter of the screen that edits a room's name, topic and avatar. */
class RoomDetailsEditPresenter {
    /**
     * Factory shared by the bindings that take six providers; [classId] selects what [invoke]
     * builds: 1 the biometric authenticator manager.
     */
    class MetroFactory(
        private val p0: Provider<*>,
        private val p1: Provider<*>,
        private val p2: Provider<*>,
        private val p3: Provider<*>,
        private val p4: Provider<*>,
        private val p5: Provider<*>,
        private val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                // Provider slots must match constructor order, from p0 for the context to p5 for
                // the scope; a provider in the wrong slot fails its cast with ClassCastException.
                1 -> DefaultBiometricAuthenticatorManager(
                    p0.invoke() as Context,
                    p1.invoke() as PreferencesLockScreenStore,
                    p2.invoke() as LockScreenConfig,
                    p3.invoke() as AESEncryptionDecryptionService,
                    p4.invoke() as KeyStoreSecretKeyRepository,
                    p5.invoke() as CoroutineScope,
                )
                else -> error("RoomDetailsEditPresenter.MetroFactory: no binding for classId $classId")
            }
    }
}
