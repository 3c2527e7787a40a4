/*
 * Holds every argument of one BasicTextField call so that Compose can rerun that call by itself
 * when the group is restarted. invoke ignores its flags argument. It feeds the saved values, the
 * supplied Composer and refreshed changed masks back into BasicTextField.
 */
@file:Suppress("INVISIBLE_REFERENCE")
package androidx.compose.foundation.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextFieldLowered.BasicTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

// Recomposition callback that re-invokes BasicTextField with its captured arguments.
class BasicTextFieldRestart(
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val textStyle: TextStyle,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val visualTransformation: VisualTransformation,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val cursorBrush: Brush,
    private val decorationBox: ComposableLambda,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int): Unit {
        // Bit 0 is set on the first mask before updateChangedFlags, which in Compose's
        // changed-flag scheme forces the call to run rather than be skipped. The second mask is
        // only refreshed, and changed2 is passed as captured.
        var updatedChanged: Int = updateChangedFlags((changed or 1))
        var updatedChanged1: Int = updateChangedFlags(changed1)
        BasicTextField(text, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer, updatedChanged, updatedChanged1, changed2)
    }
}
