package coil3.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * The project's header of a folded group of timeline events (held under this name here): its [text] and an arrow
 * that shows whether it [isExpanded]; a tap ([onClick]) folds or unfolds it. [isHighlighted] marks it.
 */
@Composable
fun GroupHeaderView(text: String, isExpanded: Boolean, isHighlighted: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier.fillMaxWidth()
            .background(if (isHighlighted) Color(0xFFE9F2FF) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(text, modifier = Modifier.weight(1f), color = ElementTheme.colors.textSecondary)
        Text(if (isExpanded) "▲" else "▼", color = ElementTheme.colors.textSecondary)
    }
}
