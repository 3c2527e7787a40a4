/*
 * Keeps the lock screen's two settings in one preferences DataStore. It exposes the pattern's
 * presence and the biometric flag as flows that emit on every change, plus one-shot suspend reads
 * and edits.
 */
package io.element.android.features.lockscreen.impl.storage

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The lock screen's settings: the unlock pattern (as the pin code manager encrypted it) and whether
 * biometric unlock is allowed.
 */
class PreferencesLockScreenStore(dataStoreFactory: DefaultPreferencesDataStoreFactory) {
    private val dataStore = dataStoreFactory.create("amin_lock_screen")
    /**
     * The file name and these key names are how stored values are found, so changing them leaves
     * earlier values unread.
     */
    private val pinCodeKey = stringPreferencesKey("encoded_pin_code")
    private val biometricKey = booleanPreferencesKey("biometric_unlock_allowed")

    /**
     * Only checks that the key is present; deleteEncryptedPinCode makes it emit false.
     */
    fun hasPinCode(): Flow<Boolean> = dataStore.data.map { it[pinCodeKey] != null }

    /**
     * One snapshot: the first value of the data flow, null when no pattern was saved.
     */
    suspend fun getEncryptedCode(): String? = dataStore.data.map { it[pinCodeKey] }.first()

    suspend fun saveEncryptedPinCode(pinCode: String) {
        dataStore.edit { it[pinCodeKey] = pinCode }
    }

    suspend fun deleteEncryptedPinCode() {
        dataStore.edit { it.remove(pinCodeKey) }
    }

    /**
     * False while the key was never set.
     */
    fun isBiometricUnlockAllowed(): Flow<Boolean> = dataStore.data.map { it[biometricKey] ?: false }

    suspend fun setIsBiometricUnlockAllowed(isAllowed: Boolean) {
        dataStore.edit { it[biometricKey] = isAllowed }
    }
}
