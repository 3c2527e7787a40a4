@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package io.element.android.call.ui

import androidx.compose.foundation.gestures.ScrollConfig
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.TransformEvent
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.isCtrlPressed
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One gesture on the call stage: notes in [downStoppedScroll] whether its press landed while the stage was still
 * scrolling ([scrollable] stops on that press), and then keeps its lift from the tiles, so that it is not taken as a tap.
 */
class ScrollStopPressGesture(
    private val downStoppedScroll: BooleanRef,
    private val scrollable: ScrollableState,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        scope.awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        downStoppedScroll.element = scrollable.isScrollInProgress
        if (downStoppedScroll.element) scope.waitForUpOrCancellation(PointerEventPass.Initial)?.consume()
    }
}

/**
 * A transformable's mouse-wheel input, as the library's own node runs it: while [context] is active, a wheel turned with
 * Ctrl held zooms around the pointer (twice as large per 545 px of scroll), another wheel turn pans by the distance that
 * [scrollConfig] gives; each turn goes to [channel] as one transform.
 */
class MouseWheelTransformLoop(
    private val context: CoroutineContext,
    private val scrollConfig: ScrollConfig,
    private val channel: Channel<TransformEvent>,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) = with(scope) {
        while (context.isActive) {
            val event = awaitPointerEvent()
            if (event.type != PointerEventType.Scroll) continue
            val scroll = with(scrollConfig) { calculateMouseWheelScroll(event, size) }
            val step = if (event.keyboardModifiers.isCtrlPressed) {
                TransformEvent.TransformDelta(2f.pow(-scroll.y / 545f), Offset.Zero, 0f, event.calculateCentroid())
            } else {
                TransformEvent.TransformDelta(1f, scroll, 0f, event.calculateCentroid())
            }
            event.changes.forEach { it.consume() }
            channel.trySend(TransformEvent.TransformStarted)
            channel.trySend(step)
            channel.trySend(TransformEvent.TransformStopped)
        }
    }
}

/**
 * The gestures on a text field's cursor handle, as the library's own handle runs them in [pointerScope]: dragging it
 * moves the cursor through [observer]; a tap on it shows the selection toolbar of [manager].
 */
class CursorHandleGestures(
    private val pointerScope: PointerInputScope,
    private val observer: TextDragObserver,
    private val manager: TextFieldSelectionManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { pointerScope.detectDownAndDragGesturesWithObserver(observer) }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { pointerScope.detectTapGestures(onTap = { manager.showSelectionToolbar() }) }
    }
}

private fun Float.pow(x: Float): Float = Math.pow(toDouble(), x.toDouble()).toFloat()
