package io.element.android.call.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController

/** The call window's permission prompts, for the call screen inside it. */
val LocalCallPermissions = staticCompositionLocalOf<CallPermissions?> { null }

/** A tile's raised hand, with the member's place among the raised hands (1 raised first). */
@Composable
fun ElementCallRaisedHandBadge(position: Int, modifier: Modifier) {
    Text(
        text = "✋ $position",
        color = Color.Black,
        modifier = modifier.background(Color(0xFFFFC83D), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** How many are in the call. */
@Composable
fun MemberCountPill(count: Int, modifier: Modifier) {
    Text(
        text = pluralStringResource(R.plurals.element_call_members, count, count),
        color = Color.White,
        modifier = modifier.background(Color(0x99000000), RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

/**
 * The chrome around the stage (the controls), at [verticalAlignment] of [modifier]'s space: shown while [visible], and
 * always while [keepVisible] (a screen reader needs the controls to stay).
 */
@Composable
fun StageChrome(
    visible: Boolean,
    verticalAlignment: Alignment.Vertical,
    keepVisible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier, contentAlignment = if (verticalAlignment == Alignment.Top) Alignment.TopCenter else Alignment.BottomCenter) {
        AnimatedVisibility(visible = visible || keepVisible) { content() }
    }
}

/** Tells [onEvent] whether a screen reader is on, now and whenever that changes, while it is composed. */
@Composable
fun ReportScreenReader(onEvent: (StageChromeEvent) -> Unit) {
    val context = LocalContext.current
    val handler = remember { mutableStateOf<(Any?) -> Unit>({}) }
    handler.value = { event -> onEvent(event as StageChromeEvent) }
    DisposableEffect(context) { ElementCallScreenLambda13(context, handler, 0).invoke(this) as DisposableEffectResult }
}

/**
 * The call while its stage is not shown (the window minimised): where it stands, and the microphone to mute or unmute.
 * A full-screen tile kept in [memory] for the return is forgotten once its member leaves.
 */
@Composable
fun UnmountedStageWindow(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
    memory: CallSpotlightMemory,
    pictureInPicture: Boolean,
) {
    LaunchedEffect(snapshot.tiles) {
        if (memory.tileId != null && memory.tileId !in snapshot.tiles) memory.tileId = null
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("${snapshot.displayName} · ${connectionText(snapshot)}", color = Color.White)
        if (!pictureInPicture) {
            TextButton(onClick = controller::toggleMicrophoneMuted) {
                Text(stringResource(if (snapshot.isMicrophoneMuted) R.string.element_call_unmute else R.string.element_call_mute))
            }
        }
    }
}
