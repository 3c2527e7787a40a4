/*
 * Lays out [items] as a column of rows 12 dp apart, each row a fixed-width number label followed
 * by the item's text, with the numbers counting up in list order.
 */
package io.element.android.libraries.designsystem.atomic.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/** The [items] as a list numbered from 1. */
@Composable
fun NumberedListOrganism(items: ImmutableList<String>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The index is zero-based, so the label adds one: the third item, at index 2, reads "3.".
        items.forEachIndexed { index, item ->
            Row {
                // The fixed 24 dp width gives every label the same width, so the item texts line
                // up when their labels fit in it.
                Text(text = "${index + 1}.", modifier = Modifier.width(24.dp), style = MaterialTheme.typography.bodyMedium)
                Text(text = item, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
