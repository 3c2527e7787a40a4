/*
 * Lays out a text field's inner field with a placeholder behind it and an optional clear button at
 * the end. The caller decides when each one shows.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme

/**
 * The frame of a text field around [innerTextField]: the [placeholder] while the field [isEmpty], and a button
 * that clears it ([onClear]) while [showClearButton].
 */
@Composable
fun DecorationBox(
    isEmpty: Boolean,
    placeholder: String,
    showClearButton: Boolean,
    onClear: () -> Unit,
    innerTextField: @Composable () -> Unit,
) {
    // The clear button comes after the weighted box, so the text area takes all the width left
    // over.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            // The placeholder is drawn first in the Box, so the inner field sits on top of it.
            if (isEmpty) Text(placeholder, color = ElementTheme.colors.textSecondary)
            innerTextField()
        }
        if (showClearButton) {
            // Material's Icon is named in full because this package has its own Icon. The button's
            // description comes from a string resource.
            IconButton(onClick = onClear) { androidx.compose.material3.Icon(Icons.Filled.Close, stringResource(R.string.action_clear)) }
        }
    }
}
