package io.element.android.libraries.designsystem.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme

/**
 * A row that stands for a list entry still loading: a round avatar and a text bar in a muted colour. The bar's
 * length changes with the row's [index] in the list, so that the rows read as separate entries.
 */
@Composable
fun PlaceholderRow(index: Int) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(36.dp).clip(CircleShape).background(ElementTheme.colors.bgAccentSubtle))
        Spacer(Modifier.width(12.dp))
        Box(
            Modifier.fillMaxWidth(0.4f + 0.15f * (index % 4)).height(12.dp).clip(RoundedCornerShape(6.dp))
                .background(ElementTheme.colors.bgAccentSubtle),
        )
    }
}
