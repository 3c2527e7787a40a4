/*
 * Renders a room's member list as one column: an optional row of section buttons, then one
 * tappable text row for each member that matches the search. Member data arrives as AsyncData. On
 * success it shows the loaded list, while loading it shows a spinner over any earlier data, and
 * otherwise it shows nothing. No state is held here, so filtering runs again on every
 * recomposition, and section changes and member taps go straight to the callbacks.
 */
package io.element.android.features.roomdetails.impl.members

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.RoomMember

/** Which members the member list shows. */
enum class SelectedSection { MEMBERS, BANNED }

/**
 * The members of a room, as far as they are loaded, whose name or id holds [searchQuery]; with [showBanned] the list
 * offers the banned members too ([onSelectedSectionChange] switches). A tap on a member goes to [onMemberSelected].
 */
@Composable
fun RoomMemberList(
    roomMembers: AsyncData<List<RoomMember>>,
    selectedSection: SelectedSection,
    showBanned: Boolean,
    searchQuery: String,
    onSelectedSectionChange: (SelectedSection) -> Unit,
    onMemberSelected: (RoomMember) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (showBanned) {
            Row {
                // Buttons follow the enum's declaration order, MEMBERS then BANNED; the current
                // section's button is disabled, so tapping it never reports an unchanged section.
                SelectedSection.entries.forEach { section ->
                    TextButton(onClick = { onSelectedSectionChange(section) }, enabled = section != selectedSection) {
                        // Any section other than MEMBERS gets the banned label.
                        Text(stringResource(if (section == SelectedSection.MEMBERS) R.string.screen_room_member_list_members else R.string.screen_room_member_list_banned))
                    }
                }
            }
        }
        // While loading with no earlier data, orEmpty gives an empty list, so only the spinner
        // shows; every other state, such as a failure, falls to an empty list.
        val members = when (roomMembers) {
            is AsyncData.Success -> roomMembers.data
            is AsyncData.Loading -> roomMembers.prevData.orEmpty().also { CircularProgressIndicator() }
            else -> emptyList()
        }
        // A blank query (empty or only spaces) keeps every member. Otherwise the match is a
        // case-insensitive substring of the display name or user id, and a null name counts as
        // empty. For example, query "ALI" keeps a member named "Alice". Each row shows the display
        // name and falls back to the user id.
        members.filter { searchQuery.isBlank() || (it.displayName ?: "").contains(searchQuery, true) || it.userId.contains(searchQuery, true) }
            .forEach { member ->
                Text(
                    text = member.displayName ?: member.userId,
                    color = ElementTheme.colors.textPrimary,
                    style = ElementTheme.typography.fontBodyLgMedium,
                    modifier = Modifier.fillMaxWidth().clickable { onMemberSelected(member) }.padding(16.dp),
                )
            }
    }
}
