package io.element.android.libraries.designsystem.atomic.atoms

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import io.element.android.libraries.designsystem.theme.components.Text

/** A text (an id, a link) that a tap copies to the clipboard while [enabled]. */
@Suppress("DEPRECATION")
@Composable
fun CopiableTextAtom(text: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
    val clipboard = LocalClipboardManager.current
    Text(text = text, modifier = modifier.clickable(enabled = enabled) { clipboard.setText(AnnotatedString(text)) })
}
