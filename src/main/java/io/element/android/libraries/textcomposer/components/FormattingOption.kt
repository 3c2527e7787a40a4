package io.element.android.libraries.textcomposer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import androidx.compose.material3.IconButton

/** The state of a formatting option of the text composer: off, on for the selected text, or not available. */
enum class FormattingOptionState { Default, Selected, Disabled }

/**
 * One formatting option of the text composer (bold, italic, …): its icon, marked while [state] is selected and
 * unusable while disabled or not [enabled]; a tap goes to [onClick].
 */
@Composable
fun FormattingOption(
    state: FormattingOptionState,
    enabled: Boolean,
    onClick: () -> Unit,
    imageVector: ImageVector,
    contentDescription: String,
    modifier: Modifier,
) {
    val background = if (state == FormattingOptionState.Selected) ElementTheme.colors.textSecondary.copy(alpha = 0.2f) else Color.Transparent
    IconButton(
        onClick = onClick,
        enabled = enabled && state != FormattingOptionState.Disabled,
        modifier = modifier.size(40.dp).background(background, RoundedCornerShape(8.dp)),
    ) {
        Icon(imageVector = imageVector, contentDescription = contentDescription)
    }
}
