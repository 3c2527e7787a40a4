package io.element.android.features.lockscreen.impl.biometric

import android.content.Context
import io.element.android.features.lockscreen.impl.di.LockScreenConfig
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the device's biometric prompt (not rebuilt, see stubs/README): it always answers
 * that biometric unlock is unavailable, so the lock screen falls back to the pattern.
 */
class DefaultBiometricAuthenticatorManager(
    val context: Context,
    private val lockScreenStore: PreferencesLockScreenStore,
    private val lockScreenConfig: LockScreenConfig,
    private val encryptionDecryptionService: AESEncryptionDecryptionService,
    private val secretKeyRepository: KeyStoreSecretKeyRepository,
    private val coroutineScope: CoroutineScope,
) {
    val isDeviceSecured: Boolean get() = false
    val hasAvailableAuthenticator: Boolean get() = false
}
