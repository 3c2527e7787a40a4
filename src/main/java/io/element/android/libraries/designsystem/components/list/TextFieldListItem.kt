/*
 * Wraps a Material 3 outlined text field as a full-width list row with fixed padding, passing the
 * caller's value, change callback, keyboard settings and line bounds straight through.
 */
package io.element.android.libraries.designsystem.components.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/** A list row holding a text field; [error], when set, marks the field and shows under it. */
@Composable
fun TextFieldListItem(
    placeholder: String,
    text: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    label: String?,
    minLines: Int,
    maxLines: Int,
    error: String?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    // The field is controlled: it shows only [text], so typing shows nothing until the caller
    // feeds the value from onTextChange back in. A null label or error gives a null slot, so
    // nothing is drawn there; any non-null error marks the field.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        label = label?.let { { Text(it) } },
        placeholder = { Text(placeholder) },
        supportingText = error?.let { { Text(it) } },
        isError = error != null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        minLines = minLines,
        maxLines = maxLines,
    )
}
