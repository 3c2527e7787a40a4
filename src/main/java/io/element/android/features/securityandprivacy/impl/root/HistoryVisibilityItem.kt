/*
 * Lists the three history-visibility choices, each tied to the string resource of its label, and
 * draws a radio row for one choice. The row itself is selectable, so a tap anywhere passes that
 * row's visibility to onSelect. The radio button has no click handler and only mirrors selected.
 */
package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** Who can read a room's history. */
enum class SecurityAndPrivacyHistoryVisibility(val label: Int) {
    SinceSelection(R.string.screen_security_and_privacy_room_history_since_selecting_option),
    SinceInvite(R.string.screen_security_and_privacy_room_history_since_invite),
    Anyone(R.string.screen_security_and_privacy_room_history_anyone),
}

/** One choice of history visibility, [selected] or not; choosing it runs [onSelect]. */
@Composable
fun HistoryVisibilityItem(
    visibility: SecurityAndPrivacyHistoryVisibility,
    selected: Boolean,
    onSelect: (SecurityAndPrivacyHistoryVisibility) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The row keeps no state; the caller decides which item is selected and must update selected
    // after onSelect for the choice to show.
    Row(modifier.selectable(selected, enabled) { onSelect(visibility) }, verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Text(stringResource(visibility.label))
    }
}
