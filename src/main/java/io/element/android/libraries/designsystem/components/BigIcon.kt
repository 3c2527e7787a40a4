package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon

/** A large icon on a rounded tile, heading a screen or a section. */
object BigIcon {
    /** What the tile shows. */
    sealed interface Style {
        /** [vectorIcon] in the secondary colour on a subtle tile. */
        data class Default(val vectorIcon: ImageVector) : Style
    }

    @Composable
    operator fun invoke(style: Style, modifier: Modifier = Modifier) {
        Box(
            modifier = modifier.size(64.dp).clip(RoundedCornerShape(14.dp)).background(ElementTheme.colors.bgAccentSubtle),
            contentAlignment = Alignment.Center,
        ) {
            when (style) {
                is Style.Default -> Icon(style.vectorIcon, contentDescription = null, modifier = Modifier.size(32.dp), tint = ElementTheme.colors.textSecondary)
            }
        }
    }
}
