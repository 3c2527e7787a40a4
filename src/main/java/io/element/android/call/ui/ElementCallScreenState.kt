package io.element.android.call.ui

import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.ElementCallWindowRect
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/** What the call screen shows, and where its events go. */
class ElementCallScreenState(
    val snapshot: ElementCallSnapshot,
    val tiles: ImmutableList<CallTileData>,
    val fullscreenTileId: String?,
    val showTileStats: Boolean,
    val eventSink: (ElementCallScreenEvent) -> Unit,
    val videoFrames: ImmutableMap<String, Flow<FfiVideoFrameData>> = persistentMapOf(),
    val pictureInPictureTileId: String? = null,
    val audioDevices: ImmutableList<CallAudioDevice> = persistentListOf(),
    val videoQuality: ImmutableMap<String, Int> = persistentMapOf(),
)

/** One tile of the stage: a call member's picture, the member's own camera or shared screen. */
data class CallTileData(val tileId: String, val memberId: String, val name: String, val isOwn: Boolean)

/** What the call screen's controls and tiles ask for. */
sealed interface ElementCallScreenEvent {
    data object SwitchCamera : ElementCallScreenEvent
    data object ToggleTileStats : ElementCallScreenEvent
    data object Minimize : ElementCallScreenEvent
    data object ToggleMicrophoneMuted : ElementCallScreenEvent
    data object ToggleCamera : ElementCallScreenEvent
    data object ToggleScreenShare : ElementCallScreenEvent
    data object HangUp : ElementCallScreenEvent
    data object ToggleRaisedHand : ElementCallScreenEvent
    data object ExitFullscreen : ElementCallScreenEvent
    data object DismissHandRequestFailure : ElementCallScreenEvent
    data class ToggleFullscreen(val tileId: String) : ElementCallScreenEvent
    data class SetPictureInPictureSource(val rect: ElementCallWindowRect?) : ElementCallScreenEvent
    data class SelectAudioDevice(val device: CallAudioDevice) : ElementCallScreenEvent
    data class SetVideoQuality(val tileId: String, val quality: Int) : ElementCallScreenEvent
}

/** What the stage's chrome hears of: the screen reader turning on or off, and the user scrolling the stage. */
sealed interface StageChromeEvent {
    data class ScreenReaderChanged(val enabled: Boolean) : StageChromeEvent
    data class UserScrolled(val forward: Boolean) : StageChromeEvent
}

/** The permission prompts of the call window: [requestCamera] asks for the camera and turns it on when granted. */
class CallPermissions(val requestCamera: () -> Unit, val requestScreenCapture: () -> Unit)

/** The tile the spotlight showed last, kept while the window is minimised and restored. */
class CallSpotlightMemory {
    var tileId: String? = null
}

/** A tile's accessibility action: [id] 4 puts the tile in full screen and back. Returns true as handled. */
class TileFullscreenAccessibilityAction(
    private val id: Int,
    private val onAction: (ElementCallScreenEvent) -> Unit,
    private val tile: CallTileData,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (id != 4) return false
        onAction(ElementCallScreenEvent.ToggleFullscreen(tile.tileId))
        return true
    }
}
