package io.element.android.features.lockscreen.impl.pin

import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import kotlin.io.encoding.Base64

/**
 * Keeps the unlock pattern (the app's "pin code") encrypted with its own Keystore key.
 */
class DefaultPinCodeManager(
    private val secretKeyRepository: KeyStoreSecretKeyRepository,
    private val encryptionDecryptionService: AESEncryptionDecryptionService,
    private val lockScreenStore: PreferencesLockScreenStore,
) {
    /** Set when the pattern just drawn opened another session (the duress decoy's), whose gate then opens once. */
    var isUnlockedForNextSession = false

    suspend fun isPinCodeAvailable(): Boolean = lockScreenStore.getEncryptedCode() != null

    suspend fun createPinCode(pinCode: String) {
        val key = secretKeyRepository.getOrCreateKey(SECRET_KEY_ALIAS_PIN_CODE, false)
        val encrypted = encryptionDecryptionService.encrypt(key, pinCode.toByteArray(Charsets.UTF_8))
        lockScreenStore.saveEncryptedPinCode(Base64.encode(encrypted))
    }

    /** False when no pattern is stored or it can't be decrypted. */
    suspend fun verifyPinCode(pinCode: String): Boolean {
        val stored = lockScreenStore.getEncryptedCode() ?: return false
        return runCatching {
            val key = secretKeyRepository.getOrCreateKey(SECRET_KEY_ALIAS_PIN_CODE, false)
            String(encryptionDecryptionService.decrypt(key, Base64.decode(stored)), Charsets.UTF_8)
        }.getOrNull() == pinCode
    }

    suspend fun deletePinCode() {
        lockScreenStore.deleteEncryptedPinCode()
    }

    private companion object {
        const val SECRET_KEY_ALIAS_PIN_CODE = "amin.SECRET_KEY_ALIAS_PIN_CODE"
    }
}
