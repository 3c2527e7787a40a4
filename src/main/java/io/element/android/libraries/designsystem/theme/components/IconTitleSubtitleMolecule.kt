/*
 * Stacks a big icon, a title and an optional subtitle in a centred column to head a screen.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.BigIcon

/** A big icon over a centred title and subtitle, heading a screen. */
@Composable
fun IconTitleSubtitleMolecule(
    title: String,
    subTitle: String?,
    iconStyle: BigIcon.Style,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        BigIcon(iconStyle)
        // The icon and the title are 16 dp apart.
        Spacer(Modifier.height(16.dp))
        Text(title, style = ElementTheme.typography.fontHeadingSmMedium, textAlign = TextAlign.Center)
        // The 8 dp gap is added only together with a subtitle, so a title alone leaves no space
        // below it. The subtitle uses the theme's secondary text colour.
        if (subTitle != null) {
            Spacer(Modifier.height(8.dp))
            Text(subTitle, color = ElementTheme.colors.textSecondary, textAlign = TextAlign.Center)
        }
    }
}
