package androidx.compose.foundation.text

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

// Recomposition callback that re-invokes BasicTextField with its captured arguments.
class BasicTextFieldLambda4(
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
    private val interactionSource: MutableInteractionSourceImpl,
    private val cursorBrush: Brush,
    private val decorationBox: ComposableLambdaImpl,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, flags: Int): Unit {
        // Bit 0 is set on the first flag word before updateChangedFlags re-derives it. changed2 is
        // passed on unchanged, and the incoming flags argument is not used.
        var updatedChanged: Int = Updater.updateChangedFlags((changed or 1))
        var updatedChanged1: Int = Updater.updateChangedFlags(changed1)
        // The call mirrors BasicTextField's parameter order, so a changed signature there must be
        // matched here argument for argument.
        BasicTextField(text, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer, updatedChanged, updatedChanged1, changed2)
    }
}
