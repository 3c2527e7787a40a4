package androidx.camera.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** The app's own host, under a library's name, of the shared [CopyableText] widget. */
object CopyableTextHost {
    /** Shows [text]; tapping it hands the text to [onCopy], which copies it. */
    @JvmStatic
    @Composable
    fun CopyableText(text: String, onCopy: (String) -> Unit, modifier: Modifier) {
        Text(
            text = text,
            modifier = modifier.clickable(role = Role.Button, onClickLabel = "Copy") { onCopy(text) }.padding(8.dp),
        )
    }
}
