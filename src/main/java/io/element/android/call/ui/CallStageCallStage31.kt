/*
 * Handles pointer input by running one of three gesture loops chosen by id. The two captured
 * values are cast differently per id, so the constructor must pair them correctly. Id 0 awaits
 * each gesture with a scroll-stop flag and scroll state. Id 1 reads a channel from a
 * TransformableNode and enters a pointer event scope. Every other id runs a text drag block with
 * its observer and selection manager.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.call.ui

import androidx.compose.foundation.gestures.ScrollConfig
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.TransformEvent
import androidx.compose.foundation.gestures.TransformableNode
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.coroutineScope

class CallStageCallStage31(
    val id: Int,
    val downStoppedScroll: Any?,
    val scrollable: Any?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (id) {
            // Each gesture runs the ScrollStopPressGesture block with downStoppedScroll as a
            // BooleanRef and scrollable as a ScrollableState.
            0 -> awaitEachGesture(ScrollStopPressGesture(downStoppedScroll as BooleanRef, scrollable as ScrollableState))
            1 -> {
                val dial = (downStoppedScroll as TransformableNode).channel
                val span = scrollable as ScrollConfig
                (this as SuspendingPointerInputModifierNodeImpl).awaitPointerEventScope(MouseWheelTransformLoop(coroutineContext, span, dial))
            }
            else -> coroutineScope(CursorHandleGestures(
                this,
                downStoppedScroll as TextDragObserver,
                scrollable as TextFieldSelectionManager,
            ))
        }
    }
}
