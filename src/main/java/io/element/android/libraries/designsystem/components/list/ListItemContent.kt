package io.element.android.libraries.designsystem.components.list

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import io.element.android.libraries.designsystem.theme.components.IconSource

/** What a list row shows beside its text. */
sealed interface ListItemContent {
    data class Icon(val iconSource: IconSource) : ListItemContent

    @Composable
    fun View() {
        when (this) {
            is Icon -> when (iconSource) {
                is IconSource.Vector -> Icon(imageVector = iconSource.vector, contentDescription = null)
            }
        }
    }
}
