package androidx.compose.foundation.text

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.google.firebase.datastorage.`JavaDataStorage$putSync$1$1`

import io.element.android.features.messages.impl.timeline.`TimelineViewKt$TimelineScrollHelper$4$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class TextFieldCursorHandleLambda(
    private val selectionState: TextFieldSelectionState,
    private val classId: Int
) : PointerInputEventHandler {
    // Each block is a precompiled suspend lambda run inside a new coroutine scope.
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        // classId 1 and any value above it build the same block and differ only in the boolean
        // passed. coroutineScope returns only after that block and its children finish.
        when (classId) {
            0 -> coroutineScope(`JavaDataStorage$putSync$1$1`(selectionState, this, null, 3) as suspend CoroutineScope.() -> Any?)
            1 -> coroutineScope(`TimelineViewKt$TimelineScrollHelper$4$1`(selectionState, this, true, null) as suspend CoroutineScope.() -> Any?)
            else -> coroutineScope(`TimelineViewKt$TimelineScrollHelper$4$1`(selectionState, this, false, null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
