package io.element.android.call.api

import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/** What a call is for: its room, the user it calls, and whether it is an audio-only call. */
data class ElementCallData(val roomId: String, val callee: String, val isAudioCall: Boolean)

/** Where the call's connection stands, from asking for permissions to its end. */
sealed interface ElementCallConnection {
    /** Waiting for the microphone (and, for video calls, camera) permission. */
    data object RequestingPermission : ElementCallConnection

    /** Joining the call's room session. */
    data object Connecting : ElementCallConnection

    /** Joined; [callee] has not joined yet, and is being rung while [ringing]. */
    data class Calling(val callee: String, val ringing: Boolean) : ElementCallConnection

    /** The other side has joined. */
    data class Connected(val sinceMs: Long) : ElementCallConnection

    /** The call is over: hung up, declined, unanswered or failed. */
    data class Ended(val reason: String) : ElementCallConnection
}

/** The call's room as the screen names it: its [displayName], whether it is a direct chat, its members (user id → name). */
data class ElementCallRoomContext(val displayName: String, val isDm: Boolean, val members: Map<String, String>)

/** One picture of a call's state, as the call screen shows it. */
data class ElementCallSnapshot(
    val callData: ElementCallData,
    val connection: ElementCallConnection = ElementCallConnection.RequestingPermission,
    val isMicrophonePermissionGranted: Boolean = false,
    val isCameraPermissionGranted: Boolean = false,
    val isMicrophoneMuted: Boolean = false,
    val isCameraEnabled: Boolean = false,
    val isFrontCamera: Boolean = true,
    val isScreenSharing: Boolean = false,
    val isHandRaised: Boolean = false,
    /** The members whose hands are up, the first raised first. */
    val raisedHands: ImmutableList<String> = persistentListOf(),
    val displayName: String = callData.callee,
    val isDm: Boolean = true,
    val members: ImmutableMap<String, String> = persistentMapOf(),
    /** The call's tiles on the stage: tile id → the member it shows. */
    val tiles: ImmutableMap<String, String> = persistentMapOf(),
    val frameEncryption: ImmutableMap<String, Any?> = persistentMapOf(),
    val audioDevice: CallAudioDevice? = null,
    val pictureInPictureSource: ElementCallWindowRect? = null,
)

/** A rectangle of the window in pixels: the part the picture-in-picture window shows. */
data class ElementCallWindowRect(val left: Int, val top: Int, val right: Int, val bottom: Int)
