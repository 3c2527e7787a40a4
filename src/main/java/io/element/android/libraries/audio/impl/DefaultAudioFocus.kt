package io.element.android.libraries.audio.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** The app's [AudioFocus], taken from the system's audio service of [context]. */
class DefaultAudioFocus(private val context: Context) : AudioFocus {
    /**
     * Factory shared by the bindings built from one value: the application context, or the session's client.
     * [classId] picks what [invoke] builds from [provider]'s value.
     */
    class MetroFactory(private val provider: Provider<*>, private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> DefaultAudioFocus(context())
            1 -> AndroidToastHelper(context())
            2 -> DefaultLocaleChangeObserver(context())
            3, 5 -> client().mediaPreviewService
            6 -> client().encryptionService
            10 -> client().roomListService
            11 -> client().notificationSettingsService
            12 -> client().roomDirectoryService
            13 -> client().roomListService
            14 -> client().roomMembershipObserver
            15, 21 -> client().sessionCoroutineScope
            16 -> client().sessionId
            17 -> client().sessionVerificationService
            18 -> client().spaceService
            19 -> client().syncService
            20 -> UserCertificatesProvider(context())
            22 -> DefaultPicker(context())
            25 -> ImageCompressor(context())
            27 -> AndroidPermissionActions(context())
            28 -> DefaultPreferencesDataStoreFactory(context())
            29 -> NotificationManagerCompat.from(context())
            else -> error("DefaultAudioFocus.MetroFactory: no binding for classId $classId")
        }

        private fun context() = provider.invoke() as Context

        private fun client() = provider.invoke() as RustMatrixClient
    }
}

/** The user-installed certificates that the SDK client also trusts. */
class UserCertificatesProvider(private val context: Context)

/** Lets the user pick photos, videos and files, or take them with the camera. */
class DefaultPicker(private val context: Context)

/** Makes smaller copies of images before they are sent. */
class ImageCompressor(private val context: Context)

/** Opens the system screens where the user grants the app's permissions. */
class AndroidPermissionActions(private val context: Context)
