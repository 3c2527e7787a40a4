/*
 * Installs pointer gesture handling for one text field handle from a TextFieldSelectionState, with
 * classId choosing which handle. 0 gives the cursor handle, 1 a selection handle with true and any
 * other value one with false.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package androidx.compose.foundation.text

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TextFieldHandleGestures(
    private val selectionState: TextFieldSelectionState,
    private val classId: Int
) : PointerInputEventHandler {
    // Each branch runs the library's gestures for its handle inside a new coroutine scope.
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        when (classId) {
            0 -> with(selectionState) { cursorHandleGestures() }
            1 -> with(selectionState) { selectionHandleGestures(true) }
            else -> with(selectionState) { selectionHandleGestures(false) }
        }
    }
}
