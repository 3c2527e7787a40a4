/*
 * Drives CallStageAnimatedSlotLambda's copy branch with a real TextFieldSelectionManager whose
 * clipboard records each copied text. The suppression gives the test access to the manager's
 * internal members. Two runs on the same selection show that the third argument decides whether
 * the selection collapses after copying. A password transformation stops the copy altogether.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.call.ui

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The slot lambda's copy branch on a text field's selection manager: what reaches the clipboard, and when the selection collapses. */
@RunWith(RobolectricTestRunner::class)
class CallStageAnimatedSlotLambdaTest {
    @Test
    fun copiesTheSelectionCollapsingItOnlyWhenAskedAndNeverAPassword() = runBlocking {
        val copied = mutableListOf<String>()
        // onValueChange writes back into value, so a collapse requested by the copy shows up in
        // manager.value.selection.
        val manager = TextFieldSelectionManager().apply {
            value = TextFieldValue("hello world", TextRange(0, 5))
            onValueChange = { value = it }
            clipboard = object : Clipboard {
                override suspend fun getClipEntry(): ClipEntry? = null
                // Only setClipEntry is exercised; it keeps the text of the clip's first item.
                override suspend fun setClipEntry(clipEntry: ClipEntry?) { copied += clipEntry!!.clipData.getItemAt(0).text.toString() }
                override val nativeClipboard get() = error("not used")
            }
        }
        // With false, "hello" is copied and the selection stays 0..5; with true, it is copied
        // again and collapses to a cursor at 5.
        CallStageAnimatedSlotLambda(1, manager, false)()
        assertEquals(listOf("hello") to TextRange(0, 5), copied.toList() to manager.value.selection)
        CallStageAnimatedSlotLambda(1, manager, true)()
        assertEquals(listOf("hello", "hello") to TextRange(5), copied.toList() to manager.value.selection)

        // Under a password transformation nothing reaches the clipboard and the full selection
        // 0..6 is kept, so the count stays at 2.
        manager.visualTransformation = PasswordVisualTransformation()
        manager.value = TextFieldValue("secret", TextRange(0, 6))
        CallStageAnimatedSlotLambda(1, manager, true)()
        assertEquals(2 to TextRange(0, 6), copied.size to manager.value.selection)
    }
}
