/*
 * Wraps Material 3 buttons for the design system: an icon button with a caption under it, and a
 * plain button in a shape the caller chooses. Both pass the click handler and the enabled state
 * straight through to the Material button.
 */
package io.element.android.libraries.designsystem.components.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text

/** A round button with [imageVector] above its [title], for a page's main actions. */
@Composable
fun MainActionButton(title: String, imageVector: ImageVector, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    Column(modifier.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the icon button receives [enabled] and the clicks. The caption under it stays plain
        // text and cannot be clicked.
        FilledIconButton(onClick = onClick, enabled = enabled) { Icon(imageVector, contentDescription = null) }
        Text(title)
    }
}

/** The app's prominent button, in [shape], around [content]. */
@Composable
fun SuperButton(onClick: () -> Unit, modifier: Modifier, shape: Shape, enabled: Boolean, content: @Composable () -> Unit) {
    // [content] fills the button's slot exactly as given, so the caller supplies the label and any
    // icon.
    Button(onClick = onClick, modifier = modifier, shape = shape, enabled = enabled) { content() }
}
