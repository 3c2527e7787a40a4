/*
 * Keeps duress-mode secrets and a wrong-pattern lockout in one preferences store named
 * "amin_duress". The duress pattern, the decoy username and password, and the pending alert tokens
 * go through encrypt before they are written and through decrypt after they are read. The attempt
 * counter and the lockout deadline are stored as plain numbers. Because decrypt turns every error
 * into null, each reader treats an unreadable value the same as a missing one. onWrongPattern and
 * onRightPattern update the counter and deadline that remainingLockoutMillis later reads.
 */
package io.element.android.features.lockscreen.impl.duress

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.io.encoding.Base64
import kotlin.text.Charsets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * AMIN: مخزن الإكراه — تُحفظ كل قيمة حساسة فيه مشفّرة بمفتاح مستقل في أندرويد كيستور
 * (SECRET_KEY_ALIAS_DURESS).
 *
 * - نمط الإكراه: مشفّر. - الحساب الوهمي: المستخدم وكلمة السر مشفّرين.
 * - عدّاد محاولات النمط الخاطئ ووقت انتهاء التأخير.
 * - قائمة توكنات الإنذار المعلّقة: مشفّرة.
 */
class AminDuressStore(
    dataStoreFactory: DefaultPreferencesDataStoreFactory,
    private val secretKeyRepository: KeyStoreSecretKeyRepository,
    private val encryptionDecryptionService: AESEncryptionDecryptionService,
) {
    private val dataStore = dataStoreFactory.create("amin_duress")

    private val duressCodeKey = stringPreferencesKey("duress_code")
    private val decoyUserKey = stringPreferencesKey("decoy_user")
    private val decoyPasswordKey = stringPreferencesKey("decoy_password")
    private val pendingTokensKey = stringPreferencesKey("pending_duress_tokens")
    private val failedAttemptsKey = intPreferencesKey("failed_attempts")
    private val lockedUntilKey = longPreferencesKey("locked_until")

    private suspend fun encrypt(plainText: String): String {
        // decrypt uses the same alias, so values written here stay readable only as long as that
        // Keystore key exists.
        val key = secretKeyRepository.getOrCreateKey(SECRET_KEY_ALIAS_DURESS, false)
        val data = plainText.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = cipher.doFinal(data)
        // The IV is taken from the cipher after init rather than supplied by the caller, so each
        // call gets its own IV and it must be stored alongside the ciphertext.
        val iv = cipher.iv
        // The layout is a 4-byte big-endian IV length, then the IV, then the GCM output; for
        // example, a 12-byte IV and 20 output bytes make 36 bytes before Base64.
        val ivLength = ByteBuffer.allocate(4).putInt(iv.size).array()
        val combined = ByteBuffer.allocate(4 + iv.size + encrypted.size)
            .put(ivLength).put(iv).put(encrypted).array()
        return Base64.encode(combined)
    }

    /**
     * Reverses the layout written by encrypt; a bad Base64 string, a wrong length prefix, a
     * missing key or a failed GCM tag check all end as null instead of an exception.
     */
    private suspend fun decrypt(cipherText: String): String? = runCatching {
        val key = secretKeyRepository.getOrCreateKey(SECRET_KEY_ALIAS_DURESS, false)
        val combined = Base64.decode(cipherText)
        val buffer = ByteBuffer.wrap(combined)
        val ivLength = buffer.int
        val iv = ByteArray(ivLength).also { buffer.get(it) }
        val encrypted = ByteArray(buffer.remaining()).also { buffer.get(it) }
        // The tag length is fixed at 128 bits here.
        val spec = GCMParameterSpec(128, iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        String(cipher.doFinal(encrypted), Charsets.UTF_8)
    }.getOrNull()

    /**
     * Takes a single snapshot of the current store contents rather than observing changes.
     */
    private suspend fun <T> read(key: Preferences.Key<T>): T? =
        dataStore.data.map { it[key] }.first()

    suspend fun setDuressPattern(pattern: String) {
        val encrypted = encrypt(pattern)
        dataStore.edit { it[duressCodeKey] = encrypted }
    }

    /**
     * Reports only that a value is stored; it does not check whether that value still decrypts.
     */
    fun hasDuressPattern(): Flow<Boolean> = dataStore.data.map { it[duressCodeKey] != null }

    suspend fun clearDuressPattern() {
        dataStore.edit { it.remove(duressCodeKey) }
    }

    suspend fun saveDecoy(user: String, password: String) {
        val encUser = encrypt(user)
        val encPassword = encrypt(password)
        dataStore.edit { prefs ->
            prefs[decoyUserKey] = encUser
            prefs[decoyPasswordKey] = encPassword
        }
    }

    /** تشفير وحفظ قائمة توكنات الإنذار. */
    suspend fun savePendingAlertTokens(tokens: List<String>) {
        // Tokens are joined with newlines, so a token that itself contains a newline comes back as
        // two tokens.
        val encrypted = encrypt(tokens.joinToString("\n"))
        dataStore.edit { it[pendingTokensKey] = encrypted }
    }

    suspend fun pendingAlertTokens(): List<String> {
        val raw = read(pendingTokensKey) ?: return emptyList()
        val text = decrypt(raw) ?: return emptyList()
        // Blank pieces are dropped, so an empty list that was saved reads back as an empty list.
        return text.split("\n").filter { it.isNotBlank() }
    }

    suspend fun clearPendingAlertTokens() {
        dataStore.edit { it.remove(pendingTokensKey) }
    }

    /** هل النمط المُدخَل هو نمط الإكراه؟ */
    suspend fun isDuressPattern(pattern: String): Boolean {
        val stored = read(duressCodeKey) ?: return false
        val decrypted = decrypt(stored) ?: return false
        // Exact, case-sensitive comparison against the decrypted pattern.
        return decrypted == pattern
    }

    /**
     * Returns null unless both the user and the password are present and both decrypt.
     */
    suspend fun getDecoy(): Pair<String, String>? {
        val encUser = read(decoyUserKey) ?: return null
        val user = decrypt(encUser) ?: return null
        val encPassword = read(decoyPasswordKey) ?: return null
        val password = decrypt(encPassword) ?: return null
        return user to password
    }

    // --- التأخير التدريجي عند تكرار النمط الخاطئ ---

    /**
     * يُسجّل محاولة نمط خاطئ، ويُرجع مدة التأخير بالمللي ثانية (صفر إذا لم يتجاوز المسموح).
     * بعد المحاولة الخامسة: 30 ثانية، السادسة: دقيقة، السابعة: 5 دقائق، ثم كل محاولة 15 دقيقة.
     */
    suspend fun onWrongPattern(now: Long): Long {
        var penalty = 0L
        // penalty is assigned inside the edit transform and returned only after the edit has been
        // written.
        dataStore.edit { prefs ->
            val attempts = (prefs[failedAttemptsKey] ?: 0) + 1
            prefs[failedAttemptsKey] = attempts
            // With now = 1_000 on the fifth failure, penalty is 30_000 and lockedUntil becomes
            // 31_000. On failures one to four, lockedUntil is set to now, so no lockout remains.
            penalty = when {
                attempts < 5 -> 0L
                attempts == 5 -> 30_000L
                attempts == 6 -> 60_000L
                attempts == 7 -> 300_000L
                else -> 900_000L
            }
            // Written on every failure, so each new deadline replaces the previous one instead of
            // adding to it.
            prefs[lockedUntilKey] = now + penalty
        }
        return penalty
    }

    suspend fun onRightPattern() {
        dataStore.edit {
            // Resets both values so that the next wrong pattern counts from one again.
            it[failedAttemptsKey] = 0
            it[lockedUntilKey] = 0L
        }
    }

    /** الوقت المتبقي من التأخير الحالي (صفر إذا انتهى). */
    suspend fun remainingLockoutMillis(now: Long): Long {
        val lockedUntil = dataStore.data.map { it[lockedUntilKey] ?: 0L }.first()
        // Clamped so that a past deadline or a reset value of 0 gives 0; for example, lockedUntil
        // 31_000 at now 20_000 leaves 11_000.
        return (lockedUntil - now).coerceAtLeast(0L)
    }

    /**
     * The decoy credentials and the pending alert tokens are not removed here.
     */
    suspend fun clearAfterDuress() {
        // يمسح نمط الإكراه وعدّاد التأخير ووقت انتهائه.
        dataStore.edit {
            it.remove(duressCodeKey)
            it.remove(failedAttemptsKey)
            it.remove(lockedUntilKey)
        }
    }

    private companion object {
        const val SECRET_KEY_ALIAS_DURESS = "amin.SECRET_KEY_ALIAS_DURESS"
    }
}
