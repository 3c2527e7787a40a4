package io.element.android.features.messages.impl.timeline.components

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Marks an item of a list in selection mode as [selected] or not. */
@Composable
fun SelectionIndicator(selected: Boolean, modifier: Modifier) {
    RadioButton(selected = selected, onClick = null, modifier = modifier)
}
