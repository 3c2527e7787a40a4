/*
 * Draws the top of a user's profile as a centred column: a tappable avatar, the name, a tappable
 * user id, a presence line and a verify button. What appears depends only on the parameters. The
 * presence line shows only for ONLINE, and the button only for UNVERIFIED.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.user.DisplayedStatus

/**
 * The head of a user's profile: the avatar (a tap opens it, [onAvatarClick] gets its URL), the name, the user id
 * (a tap goes to [onUserIdClick]), the presence and, for an unverified user, a way to verify ([onVerifyClick]).
 */
@Composable
fun UserProfileHeaderSection(
    userId: String,
    userName: String,
    avatarUrl: String,
    verificationState: UserProfileVerificationState,
    onAvatarClick: (String) -> Unit,
    onUserIdClick: () -> Unit,
    onVerifyClick: () -> Unit,
    status: DisplayedStatus,
    modifier: Modifier,
) {
    // The caller's modifier comes first, and full width and 16 dp padding are added to it. The
    // children are spaced 8 dp apart.
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The avatar URL is passed as given, even when it is empty. The tap hands onAvatarClick
        // that same string, so the callback can receive an empty string.
        Avatar(
            avatarData = AvatarData(userId, userName, avatarUrl, AvatarSize.SpaceHeader),
            avatarType = AvatarType.User,
            modifier = Modifier.clickable { onAvatarClick(avatarUrl) },
        )
        // The name is shown as given, with no fallback to the user id when it is empty.
        Text(text = userName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontHeadingSmMedium)
        // The full user id is shown, and the tap calls onUserIdClick with no argument.
        Text(
            text = userId,
            color = ElementTheme.colors.textSecondary,
            style = ElementTheme.typography.fontBodyMdRegular,
            modifier = Modifier.clickable(onClick = onUserIdClick),
        )
        // Any status other than ONLINE shows no presence line at all.
        if (status == DisplayedStatus.ONLINE) {
            Text(text = stringResource(R.string.amin_presence_online), color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
        }
        // UNKNOWN is handled like VERIFIED: no button is shown, because only UNVERIFIED shows it.
        if (verificationState == UserProfileVerificationState.UNVERIFIED) {
            // The button passes no data to onVerifyClick.
            TextButton(onClick = onVerifyClick) { Text(text = stringResource(R.string.screen_user_profile_verify_action)) }
        }
    }
}
