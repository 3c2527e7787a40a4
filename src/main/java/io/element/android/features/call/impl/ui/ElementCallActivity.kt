package io.element.android.features.call.impl.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import io.element.android.features.call.impl.pip.PictureInPictureEvent
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.WebViewAudioManager
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.x.ElementXApplication

/**
 * The web call screen: the web call app's page for a call in a room, in a WebView. The page picks the audio output
 * (`audioOutput`), tells its picture's orientation (`pip`) and goes back (`backHandler`): the call then goes on in a
 * picture-in-picture window where the device has one, else the screen closes. The app graph fills the first fields.
 */
class ElementCallActivity : ComponentActivity() {
    lateinit var activeCallManager: DefaultActiveCallManager
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var buildMeta: BuildMeta

    /** Logs the page's console, set before the page loads. */
    lateinit var consoleMessageLogger: (ConsoleMessage) -> Unit

    private val error = mutableStateOf<String?>(null)
    private var pendingPermissionRequest: PermissionRequest? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        pendingPermissionRequest?.let(::grantPermitted)
        pendingPermissionRequest = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ElementXApplication).appGraph.inject(this)
        consoleMessageLogger = { message -> CallTileKtExternalSyntheticLambda5(10, this)(message) }
        val pictureInPicture = PictureInPicturePresenter(this)
        val audio = WebViewAudioManager(getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val url = intent.data?.toString()
        val userAgent = WebSettings.getDefaultUserAgent(this) + " ${buildMeta.applicationName}/${buildMeta.versionName}"
        setContent {
            val state = CallScreenState(
                urlState = if (url != null) AsyncData.Success(url) else AsyncData.Uninitialized,
                webViewError = error.value,
                userAgent = userAgent,
                eventSink = { event -> if (event is CallScreenEvent.OnWebViewError) error.value = event.description },
            )
            CallScreenView(
                state = state,
                onBackPressed = {
                    if (pictureInPicture.state.supportPip) pictureInPicture.state.eventSink(PictureInPictureEvent.EnterPictureInPicture)
                    else finish()
                },
                onWebViewCreate = { view ->
                    view.addJavascriptInterface(audio, "audioOutput")
                    view.addJavascriptInterface(pictureInPicture, "pip")
                },
                onPermissionsRequest = ::onPermissionsRequest,
                onConsoleMessage = { message: ConsoleMessage -> consoleMessageLogger(message) },
            )
        }
    }

    /** The page asks for the microphone or camera: what the app may use is granted, after asking the user for the rest. */
    private fun onPermissionsRequest(request: PermissionRequest) {
        val missing = request.resources.mapNotNull(::androidPermission).filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            grantPermitted(request)
        } else {
            pendingPermissionRequest = request
            permissionLauncher.launch(missing.toTypedArray())
        }
    }

    private fun grantPermitted(request: PermissionRequest) {
        val permitted = request.resources.filter { androidPermission(it)?.let(::checkSelfPermission) == PackageManager.PERMISSION_GRANTED }
        if (permitted.isEmpty()) request.deny() else CallTileKtExternalSyntheticLambda5(8, request)(permitted.toTypedArray())
    }

    private fun androidPermission(resource: String): String? = when (resource) {
        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
        else -> null
    }

    companion object {
        /**
         * The web call app's page for the call in [roomId] of the signed-in [userId] to [callee]. The system property
         * `amin.call.base` points at another web call app (e.g. the stand-in page that the start serves).
         */
        fun intent(context: Context, roomId: String, userId: String?, callee: String): Intent {
            val base = System.getProperty("amin.call.base") ?: "https://call.example/"
            val page = Uri.parse(base + "call/index.html").buildUpon()
                .appendQueryParameter("roomId", roomId).appendQueryParameter("userId", userId.orEmpty())
                .appendQueryParameter("callee", callee).build()
            return Intent(context, ElementCallActivity::class.java).setData(page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
