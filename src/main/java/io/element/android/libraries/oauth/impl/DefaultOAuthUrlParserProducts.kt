package io.element.android.libraries.oauth.impl

import android.content.SharedPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** The actions of the app's notification buttons, each prefixed with the application's name so that they stay the app's own. */
class NotificationActionIds(private val buildMeta: BuildMeta)

/** The push gateway that Firebase push keys are registered with, as the enterprise settings in [enterpriseService] say. */
class DefaultFirebaseGateway(private val enterpriseService: Any)

/** Keeps the Firebase push token in [sharedPreferences]. */
class SharedPreferencesFirebaseStore(private val sharedPreferences: SharedPreferences)

/** Counts the pushes received, in the push data store ([pushDataStore]). */
class PushCounter(private val pushDataStore: Any)

/** Gets the Firebase push token when Play services are there ([isPlayServiceAvailable]). */
class FirebaseTokenGetter(private val isPlayServiceAvailable: Any)

/** Deletes the Firebase push token, so that a new one is made. */
class FirebaseTokenDeleter(private val isPlayServiceAvailable: Any)

/** Lets the notification troubleshooter renew the Firebase push session ([rotateFirebaseSession]). */
class FirebaseTroubleshooter(private val rotateFirebaseSession: Any)

/** Keeps whether rageshake (shake to report a bug) is on, and how hard a shake must be. */
class RageshakeDataStore(private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory) {
    suspend fun setIsEnabled(isEnabled: Boolean) {
        preferencesDataStoreFactory.create("elementx_rageshake").edit { it[booleanPreferencesKey("enabled")] = isEnabled }
    }
}

/** Writes the text of profile changes (display name, avatar) in the room list and the timeline. */
class ProfileChangeContentFormatter(private val stringProvider: AndroidStringProvider)

/** Writes the text of room state events (name, topic, join rules) in the room list and the timeline. */
class StateContentFormatter(private val stringProvider: AndroidStringProvider)

/** The settings of the call widget (the web call app's page and options), read off the main thread ([dispatchers]). */
class CallWidgetSettingsProvider(private val dispatchers: CoroutineDispatchers)

/** Finds who sent an incoming verification request and from which device, through [sessionVerificationService]. */
class VerificationRequestDetailsResolver(private val sessionVerificationService: Any)

/** Reads a local file's text off the main thread ([dispatchers]), for the file viewer. */
class FileContentReader(private val dispatchers: CoroutineDispatchers)

/** Compacts the stores of the signed-in sessions ([matrixClientProvider]), from the developer settings. */
class VacuumStoresUseCase(private val matrixClientProvider: Any)
