/*
 * The design system's preference parts: a page with a back arrow and a title, categories, dividers and a switch
 * row, in plain Material 3.
 * References to reference-typed parameters with a default are nullable, as Java callers pass null
 * with the default bit set.
 */
@file:JvmName("PreferenceRowKt")
@file:JvmMultifileClass

package io.element.android.libraries.designsystem.components.preferences

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Builds a full-size column with a header row (a text back button, then the title) above the
 * caller's content. Only the content scrolls, so the header stays in place.
 */
@Composable
fun PreferencePage(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier? = null,
    snackbarHostState: SnackbarHostState? = null,
    content: @Composable ColumnScope.() -> Any?,
) {
    // The null check comes before fillMaxSize is chained, so a null modifier still gives a
    // full-size page.
    Column(modifier = (modifier ?: Modifier).fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text("←") }
            Text(title, style = MaterialTheme.typography.titleLarge)
        }
        // rememberScrollState keeps the scroll offset across recompositions. The value the content
        // lambda returns is ignored.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) { content() }
    }
}

/**
 * Groups rows under an optional divider and title. Because showTopDivider defaults to true,
 * stacked categories are separated with no extra call.
 */
@Composable
fun PreferenceCategory(
    modifier: Modifier? = null,
    title: String? = null,
    showTopDivider: Boolean = true,
    content: @Composable ColumnScope.() -> Any?,
) {
    Column(modifier = (modifier ?: Modifier).fillMaxWidth()) {
        if (showTopDivider) HorizontalDivider()
        // The title gets 16 dp padding on every side. With no title, the content starts right
        // under the divider, or at the top when the divider is off.
        if (title != null) Text(title, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall)
        content()
    }
}

/**
 * The modifier has no default, so callers must pass one. Null falls back to a plain Modifier.
 */
@Composable
fun PreferenceDivider(modifier: Modifier?) {
    HorizontalDivider(modifier = modifier ?: Modifier)
}

/**
 * Draws a row whose whole surface toggles the switch, while the checked state stays with the
 * caller. Both the row and the switch report changes through onCheckedChange.
 */
@Composable
fun PreferenceSwitch(
    title: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier? = null,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: ImageVector? = null,
) {
    // A tap on the row sends the inverse of isChecked, e.g. false gives true. Because clickable
    // comes before padding, the 16 dp padding lies inside the touch area. With enabled false,
    // neither the row nor the switch reacts.
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().clickable(enabled = enabled) { onCheckedChange(!isChecked) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts the width left after the switch, which keeps the switch at
        // the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = isChecked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
