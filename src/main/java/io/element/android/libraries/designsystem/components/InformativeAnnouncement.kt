package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** A notice with a [title] and its [description], in red when [isCritical]. */
@Composable
fun InformativeAnnouncement(title: String, description: String, isCritical: Boolean, modifier: Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .background(if (isCritical) Color(0xFFFFE9E6) else Color(0xFFE9F2FF), RoundedCornerShape(8.dp))
            .padding(12.dp),
    ) {
        Text(title, style = ElementTheme.typography.fontBodyMdRegular, color = if (isCritical) Color(0xFFB3261E) else ElementTheme.colors.textPrimary)
        Text(description, color = ElementTheme.colors.textSecondary)
    }
}

/** How a location pin is drawn: the user's own place, a place they pinned, or a place no longer updated. */
enum class PinVariant { UserLocation, PinnedLocation, StaleLocation }
