package androidx.compose.foundation.text;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The library's BasicTextField for a String value in the lowered shape that a restart lambda calls
 * from Kotlin (BasicTextFieldRestart): the composer, both changed-flag words and the default mask
 * go to the compiled composable as they are.
 */
public final class BasicTextFieldLowered {
  private BasicTextFieldLowered() {
  }

  @SuppressWarnings("unchecked")
  public static void BasicTextField(String value, Function1<? super String, Unit> onValueChange, Modifier modifier,
      boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions,
      KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines,
      VisualTransformation visualTransformation, Function1<? super TextLayoutResult, Unit> onTextLayout,
      MutableInteractionSource interactionSource, Brush cursorBrush,
      Function3 decorationBox,
      Composer composer, int changed, int changed1, int defaults) {
    BasicTextFieldKt.BasicTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions,
        keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource,
        cursorBrush, decorationBox, composer, changed, changed1, defaults);
  }
}
