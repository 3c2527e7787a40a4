package io.element.android.libraries.matrix.impl.mxc

import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.featureflag.impl.StaticFeatureFlagProvider
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.impl.permalink.MatrixToConverter
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.permissions.impl.ComposablePermissionStateProvider
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint

/** Reads the parts of Matrix content URLs (`mxc://server/mediaId`). */
class DefaultMxcTools {
    /**
     * Factory shared by the bindings that need no dependency; [classId] picks what [invoke] builds. The form that
     * takes a factory builds the permalink parser on top of what that factory builds.
     */
    class MetroFactory private constructor(
        private val classId: Int,
        private val inner: MetroFactory?,
    ) : Factory<Any> {
        constructor(classId: Int) : this(classId, null)

        constructor(inner: MetroFactory) : this(-1, inner)

        override fun invoke(): Any {
            inner?.let { return DefaultPermalinkParser(it.invoke() as MatrixToConverter) }
            return when (classId) {
                0, 12 -> DefaultMxcTools()
                1 -> AESEncryptionDecryptionService()
                2 -> KeyStoreSecretKeyRepository()
                3 -> DeepLinkCreator()
                4 -> DeepLinkParser()
                5 -> DefaultEmojiPickerRenderer()
                6 -> StaticFeatureFlagProvider()
                7 -> QrCodeLoginDataFactory()
                8 -> PassphraseGenerator()
                9 -> MatrixToConverter()
                10 -> DefaultPermalinkBuilder()
                13 -> DefaultRoomAliasHelper()
                14 -> ProxyProvider()
                17 -> NotificationImageLoader()
                19 -> DefaultMediaViewerEntryPoint()
                22 -> FileExtensionExtractorWithValidation()
                24 -> DefaultOAuthActionFlow()
                25 -> ComposablePermissionStateProvider()
                26 -> DiagnosticPushHandler()
                27 -> NotificationClickHandler()
                28 -> PushClientSecretFactory()
                29 -> DefaultRoomSelectEntryPoint()
                else -> error("DefaultMxcTools.MetroFactory: no binding for classId $classId")
            }
        }
    }
}

/** The network proxy the SDK client goes through, as the device is set up. */
class ProxyProvider

/** Makes the app's own deep links (session, room and screen to open). */
class DeepLinkCreator

/** Reads the data of a sign-in QR code that another device shows. */
class QrCodeLoginDataFactory

/** Makes the random passphrases that protect a session's local data. */
class PassphraseGenerator

/** Loads the avatars and images that notifications show. */
class NotificationImageLoader

/** Reads the app's own deep links (session, room and screen to open). */
class DeepLinkParser

/** Gives a file's extension, checked against what its MIME type allows. */
class FileExtensionExtractorWithValidation

/** Makes the secrets that tie a push registration to its session. */
class PushClientSecretFactory
