/*
 * Material 3 text that defaults to the theme's primary colour and body style.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import io.element.android.compound.theme.ElementTheme

/** The design system's text: Material's, in the theme's primary text colour unless [color] is given. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ElementTheme.colors.textPrimary,
    style: TextStyle = ElementTheme.typography.fontBodyMdRegular,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Called by its full name because this function shadows it. With the default maxLines and
    // Clip, text wraps freely and is cut, not ellipsized, only when it runs out of room.
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
    )
}
