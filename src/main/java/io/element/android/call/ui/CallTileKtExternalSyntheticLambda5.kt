/*
 * Runs one of many small callbacks through a single function object, choosing the behaviour by
 * `classId` and casting the stored `captured` object and the call argument to the types that
 * behaviour needs. Most branches wrap the argument in an event and pass it to a captured state's
 * `eventSink`. The call branches do more work: they apply a video transform to a graphics layer,
 * return updated `ElementCallSnapshot` copies, release renderer resources under a lock, load a
 * WebView URL, log WebView console messages and select an audio device. The object keeps no state
 * between calls apart from what the captured objects hold.
 */
package io.element.android.call.ui

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebView

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.core.view.WindowInsetsControllerCompat

import coil3.util.BackStackPush

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.ui.video.RendererHandle
import io.element.android.features.call.impl.pip.PictureInPictureEvent
import io.element.android.features.call.impl.pip.PictureInPictureState
import io.element.android.features.call.impl.ui.CallScreenEvent
import io.element.android.features.call.impl.ui.CallScreenState
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.utils.AminAudioOutput
import io.element.android.features.call.impl.utils.WebViewAudioManager
import io.element.android.features.home.impl.search.RoomListSearchEvent
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.invite.api.InviteData
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockEvent
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.leaveroom.impl.InternalLeaveRoomEvent
import io.element.android.features.leaveroom.impl.InternalLeaveRoomState
import io.element.android.features.licenses.impl.list.DependencyLicensesListEvent
import io.element.android.features.licenses.impl.list.DependencyLicensesListState
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberEvent
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberState
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeEvent
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeState
import io.element.android.features.location.impl.share.ShareLocationEvent
import io.element.android.features.location.impl.share.ShareLocationState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsEvent
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternEvent
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternState
import io.element.android.features.lockscreen.impl.unlock.PinUnlockEvent
import io.element.android.features.lockscreen.impl.unlock.PinUnlockState
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanEvent
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanState
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.auth.qrlogin.QrCodeLoginStep
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.Duration

import kotlinx.collections.immutable.toImmutableMap

import org.maplibre.compose.map.LinkNewDeviceFlowDisposeResult

import timber.log.Timber

/**
 * A one-argument function whose behaviour is fixed at construction by `classId`. `captured` must
 * match the type that id's branch casts to, and the argument must match as well, or the cast
 * throws `ClassCastException`.
 */
class CallTileKtExternalSyntheticLambda5(
    @JvmField val classId: Int,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {

    /**
     * Returns `Unit` for side-effect branches. Ids 1 to 3 return a new snapshot, id 4 returns a
     * restorer and id 19 returns a dispose result.
     */
    override fun invoke(value: Any?): Any? {
        // Any id outside 0 to 28, including negative ones, falls through to the final
        // `MessagesPresenter` branch.
        return when (classId) {
            0 -> {
                val transform = captured as VideoTransform
                val scope = value as GraphicsLayerScope
                // The same scale goes on both axes, so the video is zoomed without distortion and
                // then shifted by the transform's offset in pixels.
                scope.scaleX = transform.scale
                scope.scaleY = transform.scale
                scope.translationX = transform.offset.x
                scope.translationY = transform.offset.y
                Unit
            }
            1 -> {
                val context = captured as ElementCallRoomContext
                val snapshot = value as ElementCallSnapshot
                // Replaces only the room-derived fields and keeps connection and encryption state
                // from the incoming snapshot. Members are turned into an immutable map so the
                // snapshot does not share the context's map.
                snapshot.copy(
                    displayName = context.displayName,
                    isDm = context.isDm,
                    members = context.members.toImmutableMap(),
                )
            }
            2 -> {
                val calling = captured as MatrixRtcCallStatus.Calling
                val snapshot = value as ElementCallSnapshot
                snapshot.copy(
                    connection = ElementCallConnection.Calling(
                        calling.callee,
                        calling.ring is MatrixRtcRingPhase.Ringing,
                    ),
                )
            }
            3 -> {
                val encryption = captured as MatrixRtcCallEvent.FrameEncryption
                val snapshot = value as ElementCallSnapshot
                // Adding a pair to the map replaces any existing entry for that member. For
                // example, {A→x} plus (A→y) gives {A→y}, and {A→x} plus (B→y) gives {A→x, B→y}.
                snapshot.copy(
                    frameEncryption = (
                        snapshot.frameEncryption + (encryption.memberId to encryption.state)
                    ).toImmutableMap(),
                )
            }
            4 -> {
                val compat = captured as WindowInsetsControllerCompat
                // Both flags are read when the callback runs, so the restorer holds the appearance
                // from before any later change.
                val lightStatusBars = compat.isAppearanceLightStatusBars
                val lightNavigationBars = compat.isAppearanceLightNavigationBars
                // Restores the system bar appearance when the effect leaves the composition.
                SystemBarsAppearanceRestorer(
                    compat,
                    lightStatusBars,
                    lightNavigationBars,
                )
            }
            5 -> {
                val handle = captured as RendererHandle
                // Clearing happens under the handle's own lock, so anything else that reads or
                // sets the renderer or last frame under that lock never sees a half-released
                // handle.
                synchronized(handle.lock) {
                    val renderer = handle.renderer
                    if (renderer != null) {
                        // The texture listener is detached before the EGL renderer is released, so
                        // no surface callback reaches a released renderer.
                        renderer.setSurfaceTextureListener(null)
                        renderer.eglRenderer.release()
                    }
                    // Fields are nulled even when no renderer was set. A second call then finds
                    // nulls and releases nothing twice.
                    handle.renderer = null
                    handle.lastFrame?.release()
                    handle.lastFrame = null
                }
                Unit
            }
            6 -> {
                val state = captured as CallScreenState
                state.eventSink(CallScreenEvent.OnWebViewError(value as String))
                Unit
            }
            7 -> {
                val state = captured as PictureInPictureState
                state.eventSink(PictureInPictureEvent.SetPipOrientation(value as Int?))
                Unit
            }
            8 -> {
                val request = captured as PermissionRequest
                // Grants exactly the resources passed in, which may be a subset of those
                // requested.
                request.grant(value as Array<String>)
                Unit
            }
            9 -> {
                val data = captured as AsyncData<*>
                val view = value as WebView
                // Until the URL is loaded successfully, nothing happens. Once it is, the page
                // loads only when the WebView's current URL differs, so repeat calls with the same
                // data do not reload it.
                if (data is AsyncData.Success) {
                    val url = data.data
                    if (view.url != url) {
                        view.loadUrl(url as String)
                    }
                }
                Unit
            }
            10 -> {
                val activity = captured as ElementCallActivity
                val message = value as ConsoleMessage
                // The lateinit logger must be set before console messages are handled.
                activity.consoleMessageLogger
                // Errors and warnings keep their priority, everything else is logged as debug.
                val priority = when (message.messageLevel()) {
                    // Matching is on the console level. Tip, log and debug messages all end up at
                    // `Log.DEBUG`.
                    ConsoleMessage.MessageLevel.ERROR -> Log.ERROR
                    ConsoleMessage.MessageLevel.WARNING -> Log.WARN
                    else -> Log.DEBUG
                }
                // Messages that may carry a password are never logged.
                if (!message.message().contains("password=")) {
                    val text = "${message.sourceId()}:${message.lineNumber()} ${message.message()}"
                    Timber.tag("ElementCall").log(priority, text)
                }
                Unit
            }
            11 -> {
                val manager = captured as WebViewAudioManager
                val deviceId = value as String
                // Devices are matched by comparing their id as a string with the requested id. If
                // none match, the previous selection becomes null and the output value is left
                // unchanged.
                val device = manager.listAudioDevices().firstOrNull { it.id.toString() == deviceId }
                manager.previousSelectedDevice = device
                if (device != null) {
                    manager.aminOutput.value = AminAudioOutput.Companion.of(device.type)
                }
                // The requested id is recorded and selection is attempted even when no listed
                // device matched.
                manager.ecRequestedDeviceId = deviceId
                manager.selectAudioDevice(deviceId, manager.audioManager)
                Unit
            }
            12 -> {
                val state = captured as RoomListSearchState
                state.eventSink(RoomListSearchEvent.UpdateVisibleRange(value as IntRange))
                Unit
            }
            13 -> {
                val state = captured as SpaceFiltersState.Selecting
                state.eventSink(SpaceFiltersEvent.Selecting.SelectFilter(value as SpaceServiceFilter))
                Unit
            }
            14 -> {
                val state = captured as DeclineAndBlockState
                state.eventSink(DeclineAndBlockEvent.UpdateReportReason(value as String))
                Unit
            }
            15 -> {
                val node = captured as JoinRoomFlowNode
                val data = value as InviteData
                BackStackPush.push(node.backstack, JoinRoomFlowNode.NavTarget.DeclineInviteAndBlockUser(data))
                Unit
            }
            16 -> {
                val state = captured as InternalLeaveRoomState
                state.eventSink(InternalLeaveRoomEvent.ResetState)
                Unit
            }
            17 -> {
                val item = captured as DependencyLicenseItem
                val content = value as LazyListScope
                // A null list counts as empty. Known licenses come first, then unknown ones, so
                // two known and one unknown give three rows in that order.
                val licenses = (item.licenses ?: emptyList()) + (item.unknownLicenses ?: emptyList())
                // One `Text` row per license, with no key and a null content type for each.
                content.items(
                    licenses.size,
                    null,
                    { null },
                    { index -> Text(licenses[index]) },
                )
                Unit
            }
            18 -> {
                val state = captured as DependencyLicensesListState
                state.eventSink(DependencyLicensesListEvent.SetFilter(value as String))
                Unit
            }
            19 -> {
                val node = captured as LinkNewDeviceFlowNode
                // Returns a dispose result tied to the node instead of `Unit`.
                LinkNewDeviceFlowDisposeResult(17, node)
            }
            20 -> {
                val state = captured as EnterNumberState
                state.eventSink(EnterNumberEvent.UpdateNumber(value as String))
                Unit
            }
            21 -> {
                val state = captured as ScanQrCodeState
                state.eventSink(ScanQrCodeEvent.QrCodeScanned(value as ByteArray))
                Unit
            }
            22 -> {
                val state = captured as ShareLocationState
                state.eventSink(ShareLocationEvent.StartLiveLocationShare(value as Duration))
                Unit
            }
            23 -> {
                val state = captured as LockScreenSettingsState
                state.eventSink(LockScreenSettingsEvent.ToggleBiometricAllowed)
                Unit
            }
            24 -> {
                val state = captured as AminSetupPatternState
                state.eventSink(AminSetupPatternEvent.OnPattern(value as String))
                Unit
            }
            25 -> {
                val state = captured as PinUnlockState
                state.eventSink(PinUnlockEvent.OnPatternEntered(value as String))
                Unit
            }
            26 -> {
                val manager = captured as DefaultQrCodeLoginManager
                // Sets the login step flow directly, so collectors see the new step at once.
                manager._currentLoginStep.value = value as QrCodeLoginStep
                Unit
            }
            27 -> {
                val presenter = captured as LoginModePresenter
                (presenter.saveAccountProviderToHistory as AtomicBoolean).set(false)
                Unit
            }
            28 -> {
                val state = captured as QrCodeScanState
                state.eventSink(QrCodeScanEvent.QrCodeScanned(value as ByteArray))
                Unit
            }
            else -> {
                val presenter = captured as MessagesPresenter
                // Clears the flag so marking as read and exiting can run again.
                presenter.markingAsReadAndExiting.set(false)
                Unit
            }
        }
    }
}
