/*
 * Draws the trailing part of a preference row that picks one option from a dropdown menu. The
 * caller holds the menu's open state: this code draws whatever expanded says and only asks for
 * changes through onExpandedChange. The JVM name matches the page file's, so both files' functions
 * compile into one facade class.
 */
@file:JvmName("PreferenceRowKt")
@file:JvmMultifileClass

package io.element.android.libraries.designsystem.components.preferences

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.collections.immutable.ImmutableList

/**
 * The end of a preference row that chooses among [options]: the [selectedOption] and [trailingIcon]; a tap asks
 * [onExpandedChange] to open the menu, and a choice goes to [onSelectOption] and closes it.
 */
@Composable
fun DropdownTrailingContent(
    selectedOption: DropdownOption,
    options: ImmutableList<DropdownOption>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSelectOption: (DropdownOption) -> Unit,
    enabled: Boolean,
    modifier: Modifier,
    trailingIcon: ImageVector,
) {
    // The Box anchors the menu to the row showing the selected option, so the menu opens there.
    Box(modifier = modifier) {
        // A tap asks for the opposite state, e.g. closed asks to open. When disabled, a tap does
        // nothing. The icon has no description, so screen readers read only the option text.
        Row(
            modifier = Modifier.clickable(enabled = enabled) { onExpandedChange(!expanded) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(selectedOption.text)
            Icon(imageVector = trailingIcon, contentDescription = null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { onExpandedChange(false) }) {
            // Options appear in the order given. Picking one reports it first and then asks to
            // close. Dismissing the menu asks to close without a choice.
            for (option in options) {
                DropdownMenuItem(
                    text = { Text(option.text) },
                    onClick = {
                        onSelectOption(option)
                        onExpandedChange(false)
                    },
                )
            }
        }
    }
}
