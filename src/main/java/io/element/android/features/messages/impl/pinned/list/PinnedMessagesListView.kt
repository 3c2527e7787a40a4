/*
 * Defines the pinned-messages list state and its top bar. The bar is a row with a back button,
 * followed by a pluralized count of pinned messages in the theme's primary text colour.
 */
package io.element.android.features.messages.impl.pinned.list

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** What the pinned-messages list shows: how many messages are pinned. */
data class PinnedMessagesListState(val pinnedMessagesCount: Int)

/** The pinned-messages list's top bar: back ([onBackClick]) and how many messages are pinned. */
@Composable
fun PinnedMessagesListTopBar(state: PinnedMessagesListState, onBackClick: () -> Unit, modifier: Modifier?) {
    /**
     * A null modifier falls back to a plain Modifier, so callers may pass none. The row then fills
     * the width with 8 dp padding and centres its children vertically.
     */
    Row(modifier = (modifier ?: Modifier).fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        // The count is passed twice, once to choose the plural form and once as the format
        // argument. So 1 picks the singular string showing 1, and 3 picks the plural string
        // showing 3.
        Text(
            text = pluralStringResource(R.plurals.screen_pinned_messages_count, state.pinnedMessagesCount, state.pinnedMessagesCount),
            color = ElementTheme.colors.textPrimary,
            style = ElementTheme.typography.fontBodyLgMedium,
        )
    }
}
