/*
 * Draws the header of a direct chat's details as a centred column: avatar, room name, user id,
 * then an optional verified label. The two taps only hand values back through the callbacks; the
 * column itself does no navigation.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.RoomMember

/**
 * The head of a direct chat's details: the other member's avatar (a tap gives [openAvatarPreview] their name and
 * avatar URL), the chat's name, whether they are verified, and their user id (a tap gives it to [onUserIdClick]).
 */
@Composable
fun DmHeaderSection(
    otherMember: RoomMember,
    roomName: String,
    isVerified: Boolean,
    openAvatarPreview: (String, String) -> Unit,
    onUserIdClick: (String) -> Unit,
    modifier: Modifier,
) {
    // Fills the width with 16dp padding and 8dp between children, each centred horizontally.
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The avatar is keyed by the member's user id and uses the space header size. A tap does
        // nothing when the member has no avatar URL. Otherwise the preview gets the display name,
        // or the user id when that name is null. For example, a member @bob:server with no display
        // name gives ("@bob:server", url).
        Avatar(
            avatarData = AvatarData(otherMember.userId, otherMember.displayName, otherMember.avatarUrl, AvatarSize.SpaceHeader),
            avatarType = AvatarType.User,
            modifier = Modifier.clickable { otherMember.avatarUrl?.let { openAvatarPreview(otherMember.displayName ?: otherMember.userId, it) } },
        )
        Text(text = roomName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontHeadingSmMedium)
        // The user id is shown in the secondary colour and is tappable, passing the raw id
        // unchanged.
        Text(
            text = otherMember.userId,
            color = ElementTheme.colors.textSecondary,
            style = ElementTheme.typography.fontBodyMdRegular,
            modifier = Modifier.clickable { onUserIdClick(otherMember.userId) },
        )
        // When isVerified is false nothing is drawn, and the user id stays the last line.
        if (isVerified) {
            Text(text = stringResource(R.string.screen_room_details_verified), color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
        }
    }
}
