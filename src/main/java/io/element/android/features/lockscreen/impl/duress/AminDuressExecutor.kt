package io.element.android.features.lockscreen.impl.duress

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.flow.first
import java.util.UUID
import kotlin.random.Random

/**
 * What entering the duress pattern does. The real account's sessions are removed from the session
 * store and the app's local data (its databases, which hold the stored sessions and the synced
 * rooms) is deleted, and the duress pattern becomes the unlock pattern, so that whoever forced it
 * out can unlock again with it. Then the decoy account that the duress store keeps is signed in
 * through the authentication service, so that the app opens on the decoy's session; without a
 * decoy, the screen that opens next is the signed-out one. The duress store keeps the decoy account
 * and the pending alert tokens for the sign-in and the alerts that follow.
 */
class AminDuressExecutor(
    private val context: Context,
    private val sessionStore: DatabaseSessionStore,
    private val authenticationService: RustMatrixAuthenticationService,
    private val pinCodeManager: DefaultPinCodeManager,
    private val duressStore: AminDuressStore,
) {
    suspend fun execute(pattern: String) {
        sessionStore.sessionsFlow().first().forEach { sessionStore.removeSession(it.userId) }
        context.databaseList().forEach { context.deleteDatabase(it) }
        pinCodeManager.createPinCode(pattern)
        val (userId, password) = duressStore.getDecoy() ?: return
        // The decoy's session opens unlocked, since its pattern was just drawn.
        pinCodeManager.isUnlockedForNextSession = true
        if (authenticationService.login(userId.removePrefix("@").substringBefore(':'), password, null, homeserverOf(userId)).isFailure) {
            pinCodeManager.isUnlockedForNextSession = false
        }
    }

    /**
     * Makes the decoy account, with a name and password generated here, on the homeserver of the
     * signed-in session, and keeps it in the duress store. False when it can't be made.
     */
    suspend fun createDecoy(): Boolean {
        val userId = sessionStore.sessionsFlow().first().lastOrNull()?.userId ?: return false
        val username = "user" + Random.nextInt(100_000, 1_000_000)
        val password = UUID.randomUUID().toString()
        val made = authenticationService.changeServer(homeserverOf(userId), false)
            .mapCatching { authenticationService.register(username, password, username).getOrThrow() }
        if (made.isSuccess) duressStore.saveDecoy("@$username:" + userId.substringAfter(':'), password)
        return made.isSuccess
    }

    private fun homeserverOf(userId: String) = "https://" + userId.substringAfter(':')

    /**
     * Shared factory: [classId] 0 builds the duress executor; the five-provider form builds the
     * notification channels.
     */
    class MetroFactory private constructor(
        private val classId: Int,
        private val p1: Provider<*>,
        private val p2: Provider<*>,
        private val p3: Provider<*>,
        private val p4: Provider<*>,
        private val p5: Provider<*>,
    ) : Factory<Any> {
        constructor(
            notificationManager: Provider<*>,
            stringProvider: Provider<*>,
            context: Provider<*>,
            enterpriseService: Provider<*>,
            appPreferencesStore: Provider<*>,
        ) : this(1, notificationManager, stringProvider, context, enterpriseService, appPreferencesStore)

        constructor(
            context: Provider<*>,
            sessionStore: Provider<*>,
            authenticationService: Provider<*>,
            pinCodeManager: Provider<*>,
            duressStore: Provider<*>,
            classId: Int,
        ) : this(classId, context, sessionStore, authenticationService, pinCodeManager, duressStore)

        override fun invoke(): Any = when (classId) {
            0 -> AminDuressExecutor(
                p1() as Context,
                p2() as DatabaseSessionStore,
                p3() as RustMatrixAuthenticationService,
                p4() as DefaultPinCodeManager,
                p5() as AminDuressStore,
            )
            else -> DefaultNotificationChannels(
                p1() as NotificationManagerCompat,
                p2() as AndroidStringProvider,
                p3() as Context,
                p4() as DefaultEnterpriseService,
                p5() as DefaultAppPreferencesStore,
            )
        }
    }
}
